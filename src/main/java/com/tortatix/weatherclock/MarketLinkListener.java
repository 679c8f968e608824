package com.tortatix.weatherclock;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Rate Us of the exit dialog: opens the app's store page; unlike RateUsClickListener it unlocks
 * nothing.
 */
final class MarketLinkListener implements DialogInterface.OnClickListener
{

	final MainActivity activity;

	MarketLinkListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Uri marketUri = Uri.parse("market://details?id=" + activity.getPackageName());
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try
		{
			activity.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
		}
	}
}
