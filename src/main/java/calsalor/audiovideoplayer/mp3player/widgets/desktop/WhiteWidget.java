/*
 * Reuses all of StandardWidget's view binding, swapping in the widget_white layout.
 */
package calsalor.audiovideoplayer.mp3player.widgets.desktop;

import calsalor.audiovideoplayer.R;

public class WhiteWidget extends StandardWidget {

    @Override
    int getLayoutId() {
        return R.layout.widget_white;
    }

}
