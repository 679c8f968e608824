package com.tortatix.weatherclock;

import android.app.Application;

/** The application; keeps the app's label for the start notification. */
public class WeatherClockApp extends Application
{
	public static String appName;

	@Override
	public void onCreate()
	{
		super.onCreate();
		appName = getString(R.string.app_name);
	}
}
