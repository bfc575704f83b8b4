package dontopen;

import android.widget.ImageView;

/**
 * Fades a view in once its image is set.
 */
public class FadeTransition {
    private final long duration;

    private FadeTransition(long duration) {
        this.duration = duration;
    }

    public static FadeTransition crossFade() {
        return new FadeTransition(300);
    }

    void run(ImageView view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration);
    }
}
