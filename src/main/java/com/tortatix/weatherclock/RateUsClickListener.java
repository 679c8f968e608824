/*
 * Rate Us button handler for the settings screen's rate dialog. It opens this app's store details
 * page through a market: URI.
 */
package com.tortatix.weatherclock;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class RateUsClickListener implements DialogInterface.OnClickListener
{

	final MyWallpaperSettings settings;
	
	RateUsClickListener(MyWallpaperSettings context)
	{
		settings = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Uri marketUri = Uri.parse("market://details?id=" + settings.getPackageName());
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try 
		{
			settings.startActivity(rateIntent);
			// Prefs.setStyle is reached only when startActivity did not throw, so the store page
			// must at least have opened.
			Prefs.setStyle(settings.context,1);
		} catch (ActivityNotFoundException e) {
			// ActivityNotFoundException means no app handles market: URIs; the style preference is
			// then left unchanged.
			Toast.makeText(settings, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}
}
