/*
 * Robolectric tests that start the wallpaper engine on a 320 x 480 BitmapSurfaceHolder and read
 * pixels from its frames. setUp stores the width, background index and backup value before each
 * test. show() sets the clock and then calls the engine's lifecycle methods in the order Android
 * does. Pref changes made later appear on the next once-a-second redraw, which the tests reach by
 * advancing the main looper by one second.
 */
package com.tortatix.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wallpaper on a 320 x 480 surface. Its placeholders: back2 is #004D40, and each digit image
 * is a 40 x 60 shape coloured by its digit, so at size 0 the row is 260 px wide from x = 30, each
 * image in a 43 px cell centred on y = 240.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherWallpaperEngineTest {

    /**
     * Colour of the back2 placeholder, expected wherever no digit is drawn.
     */
    private static final int BACK2 = 0xFF004D40;
    /**
     * Indexed by digit, so DIGIT_COLOURS[7] is the colour of the image for 7.
     */
    private static final int[] DIGIT_COLOURS = { 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047,
            0xFF00ACC1, 0xFF1E88E5, 0xFF5E35B1, 0xFFD81B60, 0xFF8D6E63 };
    private static final int SEPARATOR = Color.WHITE, AM = 0xFFB3E5FC, PM = 0xFFFFCCBC;

    private final Context context = RuntimeEnvironment.getApplication();
    private WallpaperService.Engine engine;
    private BitmapSurfaceHolder holder;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Prefs.setWidth(context, 320);
        Prefs.setBackIndex(context, 2);
        // A backup value of 10 keeps the stored photo from being drawn; the photo test clears it
        // to 0.
        Prefs.setBackupValue(context, 10);
    }

    /** Starts the wallpaper as Android does: service, engine, surface, visible. */
    private Bitmap show(long time) {
        SystemClock.setCurrentTimeMillis(time);
        engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        holder = new BitmapSurfaceHolder(320, 480);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 320, 480);
        engine.onVisibilityChanged(true);
        return holder.bitmap;
    }

    private static void assertRow(Bitmap frame, int... colours) {
        for (int i = 0; i < 6; i++) {
            // The cell for image i starts at 30 + 43 * i, and 21 more reaches its centre. For
            // example, image 2 is sampled at x = 137, y = 240.
            assertEquals("image " + i, colours[i], frame.getPixel(30 + 43 * i + 21, 240));
        }
    }

    @Test
    public void drawsTheBackgroundAndTheTimeInTheChosenFamily() {
        Prefs.setClockType(context, 3);
        Prefs.setHourFormat(context, 1);
        Bitmap frame = show(1718833620000L); // 2024-06-19 21:47 UTC
        assertEquals(BACK2, frame.getPixel(0, 0));
        assertEquals(BACK2, frame.getPixel(319, 479));
        assertEquals(BACK2, frame.getPixel(10, 240));
        // In format 1, 21:47 is drawn as 2, 1, separator, 4, 7 and then the PM image.
        assertRow(frame, DIGIT_COLOURS[2], DIGIT_COLOURS[1], SEPARATOR, DIGIT_COLOURS[4], DIGIT_COLOURS[7], PM);
    }

    @Test
    public void twelveHourMidnightShowsTwelveAndAm() {
        Bitmap frame = show(1718755500000L); // 2024-06-19 00:05 UTC
        // In the default format, 00:05 is drawn as 12:05 with the AM image.
        assertRow(frame, DIGIT_COLOURS[1], DIGIT_COLOURS[2], SEPARATOR, DIGIT_COLOURS[0], DIGIT_COLOURS[5], AM);
    }

    @Test
    public void theStoredPhotoIsDrawnOnlyAfterAGalleryPick() {
        Bitmap red = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Prefs.setBackgroundImage(context, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));

        Bitmap frame = show(1718833620000L);
        assertEquals(BACK2, frame.getPixel(0, 0));
        Prefs.setBackupValue(context, 0);
        // Idling one second lets the next redraw read the cleared backup value and draw the red
        // photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.RED, frame.getPixel(0, 0));
    }

    @Test
    public void theRowWidensTwoPixelsEachSizeStepUpToTheFullWidth() {
        Bitmap frame = show(1718833620000L);
        assertEquals(BACK2, frame.getPixel(28, 240));
        // At size 0, 21:47 in the default format starts with digit 0 at x = 30, so x = 28 is still
        // background.
        assertEquals(DIGIT_COLOURS[0], frame.getPixel(34, 240));
        assertEquals(BACK2, frame.getPixel(5, 240));

        // Thirty steps of 2 px widen the 260 px row to 320, so the digits reach x = 5 and the PM
        // image reaches x = 314.
        Prefs.setClockSize(context, 30); // the slider's max for a stored width of 320
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DIGIT_COLOURS[0], frame.getPixel(5, 240));
        assertEquals(PM, frame.getPixel(314, 240));
    }

    @Test
    public void redrawsEverySecondOnlyWhileVisible() {
        show(1718833620000L);
        int frames = holder.frames;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While the wallpaper is visible, each second of looper time adds exactly one frame. Once
        // it is hidden, the count stops.
        assertEquals(frames + 3, holder.frames);
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(frames + 3, holder.frames);
    }
}
