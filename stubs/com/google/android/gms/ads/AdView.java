/*
 * Stand-in for the ad SDK's banner view (stubs/): the ad service is not rebuilt here. It is a
 * plain View that the layout holds as mAdView; loadAd fetches and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
