package com.tortatix.weatherclock;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Yes of the exit dialog: closes the dialog and the app.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener
{

	final MainActivity activity;
	private final AlertDialog dialog;

	ExitDialogListener(MainActivity activity,AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog=dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.dialog.dismiss();
		activity.finish();
	}
}
