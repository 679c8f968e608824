/*
 * Stand-in for the ad SDK's AdListener: the callbacks the app's listeners override. The stand-in
 * ads never call them.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
