/*
 * Gives tests one polling helper that fails with "timed out" when a condition never comes true.
 */
package calsalor.audiovideoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has landed and the condition holds. */
public final class Await {
    public static void until(BooleanSupplier condition) {
        // At most 100 rounds of idle and a 50 ms sleep, about five seconds, ending early once the
        // condition holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // A last idle runs any work posted during the final sleep before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
