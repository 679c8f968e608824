/*
 * Click handler that starts the Back_Selection activity, using the settings activity it holds both
 * as the Intent's context and as the activity that launches it.
 */
package com.tortatix.weatherclock;

import android.content.Intent;
import android.view.View;

/** Opens the background wallpaper picker screen. */
final class BackSelectionOpenListener implements View.OnClickListener {

    final MyWallpaperSettings settings;

    BackSelectionOpenListener(MyWallpaperSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View v) {
        final Intent ii = new Intent(settings, Back_Selection.class);
        settings.startActivity(ii);
    }
}
