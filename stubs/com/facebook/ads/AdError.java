// Stand-in for the Facebook Audience Network SDK: the error handed to onError; the stand-in never fails.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError, which offers getErrorCode and
 * getErrorMessage.
 */
public class AdError {
}
