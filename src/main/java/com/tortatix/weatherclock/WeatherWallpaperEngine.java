package com.tortatix.weatherclock;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.Time;
import android.util.Base64;
import android.view.SurfaceHolder;

/**
 * Draws the wallpaper: the chosen background scaled to the surface, and the time as one centred row
 * of six images in the chosen family, the same row the Clock Type dialog previews. Every choice is
 * read from Prefs at each frame, so a change in the settings shows at the next one; while visible
 * a frame is drawn once a second.
 */
public class WeatherWallpaperEngine extends WallpaperService.Engine {

	// Indexed by clock type minus 1.
	static final int[][] digitFamilies = { MyWallpaperSettings.digitDrawables, MyWallpaperSettings.digitDrawablesStyle1,
			MyWallpaperSettings.digitDrawablesStyle2, MyWallpaperSettings.digitDrawablesStyle3, MyWallpaperSettings.digitDrawablesStyle4 };
	static final int[][] ampmFamilies = { MyWallpaperSettings.ampmDrawables, MyWallpaperSettings.ampmDrawablesStyle1,
			MyWallpaperSettings.ampmDrawablesStyle2, MyWallpaperSettings.ampmDrawablesStyle3, MyWallpaperSettings.ampmDrawablesStyle4 };

	private final WallpaperService service;
	private final Handler handler = new Handler();
	private final Runnable drawRunner = new Runnable() {
		@Override
		public void run() {
			draw();
		}
	};
	private SurfaceHolder holder;
	private boolean visible;

	WeatherWallpaperEngine(WallpaperService service) {
		service.super();
		this.service = service;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		this.visible = visible;
		if (visible) {
			draw();
		} else {
			handler.removeCallbacks(drawRunner);
		}
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		this.holder = holder;
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		this.holder = holder;
		draw();
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		visible = false;
		handler.removeCallbacks(drawRunner);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		visible = false;
		handler.removeCallbacks(drawRunner);
	}

	/** Draws one frame and, while visible, asks for the next a second later. */
	void draw() {
		final Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			try {
				drawFrame(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
		handler.removeCallbacks(drawRunner);
		if (visible) {
			handler.postDelayed(drawRunner, 1000);
		}
	}

	private void drawFrame(Canvas canvas) {
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		// The stored photo is the background only while the last pick was the gallery page.
		Bitmap background = null;
		final String image = Prefs.getBackgroundImage(service);
		if (Prefs.getBackupValue(service) == 0 && image != null) {
			final byte[] bytes = Base64.decode(image, Base64.DEFAULT);
			background = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		if (background == null) {
			background = BitmapFactory.decodeResource(service.getResources(),
					MyWallpaperSettings.backDrawables[Prefs.getBackIndex(service)]);
		}
		canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);

		final Time t = new Time(Time.getCurrentTimezone());
		t.setToNow();
		int hour = t.hour;
		// Hour format 1 is 24-hour; otherwise hour 0 shows as 12 and 13 to 23 as 1 to 11.
		if (Prefs.getHourFormat(service) != 1) {
			hour = (hour + 11) % 12 + 1;
		}
		final int[] digits = digitFamilies[Prefs.getClockType(service) - 1];
		final int[] ampm = ampmFamilies[Prefs.getClockType(service) - 1];
		// AM selects index 1 of the AM/PM drawables, PM index 0, as in the Clock Type dialog.
		final int[] row = { digits[hour / 10], digits[hour % 10], digits[10], digits[t.minute / 10],
				digits[t.minute % 10], ampm[t.hour < 12 ? 1 : 0] };

		// At size 0 the row leaves 18.75 % of the width free; each size step widens it by 2 px.
		final int rowWidth = width - (int) (width * 18.75 / 100.0) + 2 * Prefs.getClockSize(service);
		final int cell = rowWidth / row.length;
		final int left = (width - rowWidth) / 2;
		for (int i = 0; i < row.length; i++) {
			final Bitmap bitmap = BitmapFactory.decodeResource(service.getResources(), row[i]);
			final int cellHeight = bitmap.getHeight() * cell / bitmap.getWidth();
			final int top = (height - cellHeight) / 2;
			canvas.drawBitmap(bitmap, null, new Rect(left + i * cell, top, left + (i + 1) * cell, top + cellHeight), null);
		}
	}
}
