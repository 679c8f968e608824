package com.tortatix.weatherclock;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the settings screen; both callbacks do nothing.
 */
final class AdEventListener extends AdListener {

    final MyWallpaperSettings settings;

    AdEventListener(MyWallpaperSettings settings) {
        this.settings = settings;
    }

    /**
     * Load failures are ignored, so a failed interstitial simply stays unloaded until the next
     * load is requested.
     */
    @Override
    public final void onAdFailedToLoad(int error) {
    }

    @Override
    public final void onAdClosed() {
    }
}
