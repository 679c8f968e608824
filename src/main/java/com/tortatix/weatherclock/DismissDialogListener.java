/*
 * Dialog button listener that closes the AlertDialog passed to it; the settings screen's rate
 * dialog uses it for the No button.
 */
package com.tortatix.weatherclock;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{

	final MyWallpaperSettings settings;
	private final AlertDialog dialog;
	
	DismissDialogListener(MyWallpaperSettings settings,AlertDialog dialog)
	{
		this.settings = settings;
		this.dialog=dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		this.dialog.dismiss();
	}
}
