package com.tortatix.weatherclock;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * No of the exit dialog: closes the dialog it was given and leaves the app open.
 */
final class DismissExitDialogListener implements DialogInterface.OnClickListener
{

	final MainActivity activity;
	private final AlertDialog dialog;

	DismissExitDialogListener(MainActivity activity,AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.dismiss();
	}
}
