// Stand-in for the Facebook Audience Network SDK's banner: a plain coloured view of the banner's
// height, hidden until loadAd() shows it.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    /**
     * The placement id is ignored here; the SDK's banner uses it to request its ad.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
        setBackgroundColor(Color.rgb(255, 193, 7));
        setVisibility(GONE);
    }

    public void loadAd() {
        setVisibility(VISIBLE);
    }

    @Override
    public void destroy() {
        setVisibility(GONE);
    }
}
