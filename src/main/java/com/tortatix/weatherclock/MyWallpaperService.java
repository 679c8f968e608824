package com.tortatix.weatherclock;

import android.service.wallpaper.WallpaperService;

/** Live wallpaper service for the clock. */
public class MyWallpaperService extends WallpaperService {

	/**
	 * Class simple name, for use as a log tag.
	 */
	static final String TAG = MyWallpaperService.class.getSimpleName();

	/** {@inheritDoc} */
	@Override
	public Engine onCreateEngine() {
		// Create the engine that draws the wallpaper.
		return new WeatherWallpaperEngine(this);
	}
}
