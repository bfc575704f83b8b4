/*
 * Image view whose measured height always equals its measured width.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The normal measure runs first; then a 300 px wide view becomes 300 x 300, whatever
        // height the parent offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
