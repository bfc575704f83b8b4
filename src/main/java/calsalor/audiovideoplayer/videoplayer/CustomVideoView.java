/*
 * A VideoView whose measured size is whatever setVideoSize last set, with 800 by 300 as the
 * default. setVideoSize also fixes the surface buffer to that size and forces a relayout and
 * redraw.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    int height = 300;
    int width = 800;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        this.height = height;
        this.width = width;
        // Fixing the surface holder size makes the video buffer match the new dimensions, not just
        // the view bounds.
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    /**
     * Ignores both measure specs, so the parent's constraints never change the size this view
     * reports.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.width, this.height);
    }
}
