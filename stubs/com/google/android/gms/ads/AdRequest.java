/*
 * Stand-in for the ad SDK's request (stubs/): the ad service is not rebuilt here. A request holds
 * nothing and is never sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
