/*
 * Click handler on the first row of the clock type dialog: it stores clock type 1, shows a toast
 * and closes the shared dialog.
 */
package com.tortatix.weatherclock;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/** Sets digit family 1. */
final class ClockOneListener implements View.OnClickListener {

    final ClockTypeOpenListener parent;
    private final Dialog dialog;

    ClockOneListener(ClockTypeOpenListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        Prefs.setClockType(parent.settings.context, 1);
        Toast.makeText(parent.settings.context, "Your Clock Set Successful", Toast.LENGTH_SHORT).show();
        // An interstitial is shown only when one is already loaded, and a new load is requested
        // right after showing it.
        if (parent.settings.interstitialAd.isLoaded()) {
            parent.settings.interstitialAd.show();
            parent.settings.loadInterstitial();
        }
        dialog.dismiss();
    }
}
