package com.tortatix.weatherclock;

import android.content.DialogInterface;

/**
 * Rate Us of the exit dialog: does what the main screen's Rate Us does, opening the app's store
 * page or, without a store app, a toast; unlike RateUsClickListener it unlocks nothing.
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
		activity.onClick(activity.rateLayout);
	}
}
