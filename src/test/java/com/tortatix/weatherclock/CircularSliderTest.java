/*
 * Opens the Clock Size dialog from the settings screen, then measures and lays out its slider
 * directly so the ring geometry is fixed. Touches are built as points on the ring from an angle.
 * Each test reads the slider's progress and the clock size saved in Prefs, covering arc positions,
 * off-ring touches, locking at either end of the gap at 12 o'clock, saved state and setters.
 */
package com.tortatix.weatherclock;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The slider of the Clock Size dialog, laid out 300 px square: its ring has radius 135 px. */
@RunWith(RobolectricTestRunner.class)
public class CircularSliderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CircularSlider slider;

    @Before
    public void openClockSize() {
        // A screen width is stored first, as MainActivity saves it on first launch, before the
        // settings screen opens.
        Prefs.setWidth(context, 1080);
        MyWallpaperSettings settings = Robolectric.buildActivity(MyWallpaperSettings.class).setup().get();
        settings.clockSizeLayout.performClick();
        slider = ShadowDialog.getLatestDialog().findViewById(R.id.Btn_SeekBar);
        // Exact 300 px specs make the slider's size independent of the dialog's.
        slider.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 300, 300);
    }

    /** A touch on the ring at an angle in degrees clockwise from 3 o'clock; the arc starts at 12. */
    private boolean touch(int action, double degrees) {
        double radians = Math.toRadians(degrees);
        long now = SystemClock.uptimeMillis();
        // Screen y grows downward, so increasing angles go clockwise; 90 degrees lands at (150,
        // 285), the bottom of the ring.
        return slider.onTouchEvent(MotionEvent.obtain(now, now, action,
                (float) (150 + 135 * Math.cos(radians)), (float) (150 + 135 * Math.sin(radians)), 0));
    }

    @Test
    public void touchesOnTheRingMoveTheThumbAndSaveTheSize() {
        touch(MotionEvent.ACTION_DOWN, 0);
        // 3 o'clock is a quarter turn from 12, giving 25 of the max 101; 6 o'clock, a half turn,
        // gives 51.
        assertEquals(25, slider.getProgress());
        assertEquals(25, Prefs.getClockSize(context));
        touch(MotionEvent.ACTION_MOVE, 90);
        assertEquals(51, slider.getProgress());
        assertEquals(51, Prefs.getClockSize(context));
    }

    @Test
    public void touchesOffTheRingAreRefused() {
        long now = SystemClock.uptimeMillis();
        // The centre is off the ring, so the touch returns false and progress stays 0.
        assertEquals(false, slider.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0)));
        assertEquals(0, slider.getProgress());
    }

    @Test
    public void crossingTheGapClockwiseLocksAtMax() {
        touch(MotionEvent.ACTION_DOWN, 260);
        // 260 is just before 12 o'clock at 270, and 280 is just past it; crossing clockwise stops
        // at the max instead of wrapping to a small value.
        touch(MotionEvent.ACTION_MOVE, 280);
        assertEquals(101, slider.getProgress());
        assertEquals(101, Prefs.getClockSize(context));
    }

    @Test
    public void crossingTheGapBackwardsLocksAtZero() {
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 285);
        // 300 to 285 stays past 12, then 255 crosses it counter-clockwise, which locks at 0.
        touch(MotionEvent.ACTION_MOVE, 255);
        assertEquals(0, slider.getProgress());
        assertEquals(0, Prefs.getClockSize(context));
    }

    @Test
    public void stateIsSavedAndRestored() {
        slider.setProgress(60);
        slider.setCircleColor(Color.RED);
        Parcelable state = slider.onSaveInstanceState();
        CircularSlider restored = new CircularSlider(context);
        restored.onRestoreInstanceState(state);
        assertEquals(101, restored.getMax());
        assertEquals(60, restored.progress);
        assertEquals(Color.RED, restored.getCircleColor());
    }

    @Test
    public void settersTakeEffect() {
        slider.setProgress(80);
        slider.setMax(50);
        // setProgress did not write the size to Prefs, which stays 0.
        assertEquals(0, Prefs.getClockSize(context));
        assertEquals(50, slider.getMax());
        slider.setPointerColor(Color.BLUE);
        assertEquals(Color.BLUE, slider.pointerPaint.getColor());
        slider.setIsTouchEnabled(false);
        assertEquals(false, touch(MotionEvent.ACTION_DOWN, 0));
    }
}
