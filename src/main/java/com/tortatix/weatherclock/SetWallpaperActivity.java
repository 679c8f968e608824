/*
 * Forwards the user to the system live wallpaper screen and closes itself once that screen
 * returns.
 */
package com.tortatix.weatherclock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class SetWallpaperActivity extends Activity
{

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The activity exists only to launch the picker, so it finishes on any result, whether the
		// wallpaper was applied or cancelled.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
        // On API 16 and higher, the intent asks the system to preview this app's wallpaper service
        // directly; older versions can only open the general live wallpaper chooser.
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) 
        {
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String pkg = MyWallpaperService.class.getPackage().getName();
            // For a top-level class, getCanonicalName returns the fully qualified class name that
            // ComponentName expects.
            String cls = MyWallpaperService.class.getCanonicalName();
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(pkg, cls));
        } 
        else 
        {
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        }
        // startActivityForResult is used instead of startActivity so that onActivityResult runs
        // and finishes this activity.
        startActivityForResult(intent, 0);
	}
}
