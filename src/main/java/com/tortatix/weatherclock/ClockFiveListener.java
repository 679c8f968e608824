/*
 * Click handler on the fifth row of the clock type dialog, which stores clock type 5 only once the
 * saved style is non-zero. While style is 0 it checks the mobile and Wi-Fi networks through
 * MyWallpaperSettings.networkState and, when one is online, opens the rate dialog. When offline,
 * or when that throws ActivityNotFoundException, it writes style 0 and shows a toast. Every path
 * ends by dismissing the dialog it shares with the other row listeners.
 */
package com.tortatix.weatherclock;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/** Sets digit family 5, gated behind the rate dialog. */
final class ClockFiveListener implements View.OnClickListener {

    final ClockTypeOpenListener parent;
    private final Dialog dialog;

    ClockFiveListener(ClockTypeOpenListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Style 0 blocks family 5: nothing is stored in this branch, so the clock type keeps its
        // previous value.
        if (Prefs.getStyle(parent.settings.context) == 0) {
            parent.settings.getBaseContext();
            final ConnectivityManager conMgr =
                    (ConnectivityManager) parent.settings.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Mobile or Wi-Fi counts as online while either is connected or connecting.
            if (MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_MOBILE)
                    == NetworkInfo.State.CONNECTED
                    || MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_MOBILE)
                    == NetworkInfo.State.CONNECTING
                    || MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_WIFI)
                    == NetworkInfo.State.CONNECTING
                    || MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_WIFI)
                    == NetworkInfo.State.CONNECTED) {

                final Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + parent.settings.getPackageName()));
                try {
                    parent.settings.getString(R.string.app_name);
                    parent.settings.showRateDialog();

                } catch (ActivityNotFoundException anfe) {
                    // Reached only if showing the rate dialog throws ActivityNotFoundException;
                    // style is written back as 0, so the next click goes through this gate again.
                    Toast.makeText(parent.settings,
                            "You don't have Google Play installed or Internet connection",
                            Toast.LENGTH_LONG).show();
                    Prefs.setStyle(parent.settings.context, 0);
                }
            } else if (MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_MOBILE)
                    == NetworkInfo.State.DISCONNECTED
                    || MyWallpaperSettings.networkState(conMgr, ConnectivityManager.TYPE_WIFI)
                    == NetworkInfo.State.DISCONNECTED) {

                // Runs only when neither network is connected or connecting and at least one
                // reports DISCONNECTED; if neither reports it, the click just closes the dialog.
                Prefs.setStyle(parent.settings.context, 0);
                Toast.makeText(parent.settings,
                        "You don't have Google Play installed or Internet connection",
                        Toast.LENGTH_LONG).show();

            }
        } else {
            // A non-zero style lets type 5 be stored, followed by the same step as types 1 and 3:
            // an interstitial is shown only if one is loaded.
            Prefs.setClockType(parent.settings.context, 5);
            Toast.makeText(parent.settings.context, "Your Clock Set Successful", Toast.LENGTH_SHORT).show();
            if (parent.settings.interstitialAd.isLoaded()) {
                parent.settings.interstitialAd.show();
                parent.settings.loadInterstitial();
            }
        }
        // Dismissed on every path, including the gated ones, so the user must reopen the dialog to
        // try again.
        dialog.dismiss();
    }
}
