package com.tortatix.weatherclock;

import android.view.View;

/** Toggles between 24-hour and 12-hour time display. */
final class HourFormatToggleListener implements View.OnClickListener {

    final MyWallpaperSettings settings;

    HourFormatToggleListener(MyWallpaperSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View v) {
        // Hour format 0 is 12-hour and 1 is 24-hour; the label shows the format the user will
        // switch to, not the current one.
        if (Prefs.getHourFormat(settings.context) == 0) {
            settings.hourTypeText.setText("12 Hr");
            // The shader is set again after setText, in both branches, so the tile fill survives
            // the text change.
            settings.hourTypeText.getPaint().setShader(settings.tileShader);
            Prefs.setHourFormat(settings.context, 1);
        } else {
            settings.hourTypeText.setText("24 Hr");
            Prefs.setHourFormat(settings.context, 0);
            settings.hourTypeText.getPaint().setShader(settings.tileShader);
        }
    }
}
