package com.tortatix.weatherclock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's saved choices, kept in one SharedPreferences file. A value never set reads as its
 * default: 0 for the flags, sizes and indexes, so the rate gate (style) starts closed, and
 * family 1 for the clock type.
 */
public final class Prefs
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("weatherclock", Context.MODE_PRIVATE);
	}

	private static int getInt(Context context, String key, int defaultValue)
	{
		return prefs(context).getInt(key, defaultValue);
	}

	private static void setInt(Context context, String key, int value)
	{
		prefs(context).edit().putInt(key, value).apply();
	}

	/** The cropped photo as Base64 PNG text, or null when none was stored. */
	public static String getBackgroundImage(Context context)
	{
		return prefs(context).getString("backgroundImage", null);
	}

	public static void setBackgroundImage(Context context, String image)
	{
		prefs(context).edit().putString("backgroundImage", image).apply();
	}

	public static int getColor(Context context)
	{
		return getInt(context, "color", Color.WHITE);
	}

	/** Picking a background means the plain colour is no longer the one in use. */
	public static void setUseColor(Context context)
	{
		setInt(context, "useColor", 0);
	}

	/** 1 is the 24-hour format, anything else 12-hour. */
	public static int getHourFormat(Context context)
	{
		return getInt(context, "altValue", 0);
	}

	public static void setHourFormat(Context context, int value)
	{
		setInt(context, "altValue", value);
	}

	/** 1 once the rate gate of digit family 5 has been passed. */
	public static int getStyle(Context context)
	{
		return getInt(context, "style", 0);
	}

	public static void setStyle(Context context, int value)
	{
		setInt(context, "style", value);
	}

	public static int getClockType(Context context)
	{
		return getInt(context, "clockType", 1);
	}

	public static void setClockType(Context context, int value)
	{
		setInt(context, "clockType", value);
	}

	public static int getWidth(Context context)
	{
		return getInt(context, "width", 0);
	}

	public static void setWidth(Context context, int value)
	{
		setInt(context, "width", value);
	}

	public static void setHeight(Context context, int value)
	{
		setInt(context, "height", value);
	}

	public static int getMainFlag(Context context)
	{
		return getInt(context, "mainFlag", 0);
	}

	public static void setMainFlag(Context context)
	{
		setInt(context, "mainFlag", 1);
	}

	public static int getClockSize(Context context)
	{
		return getInt(context, "clockSize", 0);
	}

	public static void setClockSize(Context context, int value)
	{
		setInt(context, "clockSize", value);
	}

	/** Index into MyWallpaperSettings.backDrawables. */
	public static int getBackIndex(Context context)
	{
		return getInt(context, "backIndex", 0);
	}

	public static void setBackIndex(Context context, int value)
	{
		setInt(context, "backIndex", value);
	}

	/** 0 after a gallery pick, so the stored photo is the background. */
	public static int getBackupValue(Context context)
	{
		return getInt(context, "backupValue", 0);
	}

	public static void setBackupValue(Context context, int value)
	{
		setInt(context, "backupValue", value);
	}
}
