/*
 * Serializable record of one video folder: bucket id, display name and video count.
 */
package calsalor.audiovideoplayer.videoplayer;

import java.io.Serializable;

public class Album implements Serializable {

    private static final long serialVersionUID = -3891074272976155946L;
	public long bucketid;
    public String bucketname;
    public int counter;
}
