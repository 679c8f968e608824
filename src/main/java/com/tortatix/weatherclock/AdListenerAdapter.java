package com.tortatix.weatherclock;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the main screen's interstitial; both callbacks are intentionally empty.
 */
final class AdListenerAdapter extends AdListener
{

	final MainActivity activity;

	AdListenerAdapter(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAdClosed()
	{}
	@Override
	public final void onAdFailedToLoad(int i)
	{}
}
