/*
 * Handles a tap on a background page label. It may show an interstitial, records the chosen image
 * in ResourceIds, and sets result 2 with an "imageId" extra on the selection activity. Page 0 then
 * opens the system image picker, and any other page stores its choice and closes the activity.
 */
package com.tortatix.weatherclock;

import android.content.Intent;
import android.view.View;

final class ItemClickListener implements View.OnClickListener
{

	private final int position;
	final BackgroundPagerAdapter adapter;
	
	ItemClickListener(BackgroundPagerAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view)
	{
		
		if(adapter.selection.interstitialAd.isLoaded())
		{
			adapter.selection.interstitialAd.show();
		}
		
		ResourceIds.imageId=adapter.imageIds[position];
		ResourceIds.position=position;
		Intent intent = new Intent();
		intent.putExtra("imageId", adapter.imageIds[position]);
		adapter.selection.clickedViewId=view.getId();
		adapter.selection.setResult(2, intent);
		
		
		// The backup value is reset to 0 first and overwritten only in the non-gallery branch, so
		// a gallery pick leaves it at 0.
		Prefs.setBackupValue(adapter.context,0);
		// The first item lets the user pick an image from the gallery.
		if (position == 0) 
		{	
			Prefs.setBackIndex(adapter.context, position);
			Intent intent1=new Intent(Intent.ACTION_PICK);
			intent1.setType("image/*");
			adapter.selection.startActivityForResult(intent1, 1);		
		}
		else 
		{
			// The index is shifted down by one because page 0 is the gallery entry; for example,
			// page 3 is stored as background index 2, and its backup value becomes the array
			// length.
			Prefs.setBackIndex(adapter.context, position-1);
			Prefs.setBackupValue(adapter.context,adapter.imageIds.length);
			adapter.selection.finish();
		}
		// Runs on both branches, after the activity has been finished or the picker started.
		Prefs.setUseColor(adapter.selection.context);
	}
}
