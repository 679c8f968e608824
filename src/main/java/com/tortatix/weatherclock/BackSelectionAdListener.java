/*
 * Ad listener bound to a Back_Selection screen; it overrides the ad-closed and ad-failed-to-load
 * callbacks with empty bodies.
 */
package com.tortatix.weatherclock;

import com.google.android.gms.ads.AdListener;

final class BackSelectionAdListener extends AdListener
{
	
	final Back_Selection selection;
	
	BackSelectionAdListener(Back_Selection selection)
	{
		this.selection = selection;
	}

	@Override
	public final void onAdClosed()
	{}
	@Override
	public final void onAdFailedToLoad(int i)
	{}
}
