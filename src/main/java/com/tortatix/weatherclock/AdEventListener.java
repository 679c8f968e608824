package com.tortatix.weatherclock;

import com.google.android.gms.ads.a_2;

/**
 * Ad listener for the settings screen; both callbacks do nothing.
 */
final class AdEventListener extends a_2 {

    final MyWallpaperSettings settings;

    AdEventListener(MyWallpaperSettings us) {
        this.settings = us;
    }

    /**
     * Load failures are ignored, so a failed interstitial simply stays unloaded until the next
     * load is requested.
     */
    @Override
    public final void a(int error) {
    }

    @Override
    public final void a() {
    }
}
