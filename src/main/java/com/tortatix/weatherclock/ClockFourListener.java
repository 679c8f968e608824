/*
 * Click handler on the fourth row of the clock type dialog: it stores clock type 4, confirms with
 * a toast and closes the dialog it was built with.
 */
package com.tortatix.weatherclock;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

/** Sets digit family 4. */
final class ClockFourListener implements View.OnClickListener {

    final ClockTypeOpenListener parent;
    private final Dialog dialog;

    ClockFourListener(ClockTypeOpenListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        Prefs.setClockType(parent.settings.context, 4);
        Toast.makeText(parent.settings.context, "Your Clock Set Successful", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
