/*
 * Stand-in for the ad SDK's entry point (stubs/): the ad service is not rebuilt here, so
 * initialize does no work and opens no connection.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
