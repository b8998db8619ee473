package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads listener: only the close event that the app listens to.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
