/*
 * Robolectric tests that open the settings activity and check it against the values in Prefs and
 * against shadowed system services. They cover the colours taken from the tile, whether the banner
 * shows on and off line, the hour-format row, the clock-size slider dialog, and the clock-type
 * dialog with its previews and saves. They also cover the locked fifth family and the rate dialog
 * that unlocks it. Each test sets Prefs, the fake clock or the network state before calling
 * open(), because the activity reads them while it is being set up.
 */
package com.tortatix.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWallpaperSettingsTest {

    /**
     * Toast text that both saving tests expect after a clock type is stored.
     */
    private static final String SAVED = "Your Clock Set Successful";
    /**
     * Prefs reads and writes through this application context, so the values a test sets are the
     * ones the activity sees.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void utc() {
        // Runs before each test. The preview tests fix the clock in epoch milliseconds and expect
        // particular hour digits, and a UTC default zone keeps those hours the same on any
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist and Prefs
     * has already been read when this returns.
     */
    private static MyWallpaperSettings open() {
        return Robolectric.buildActivity(MyWallpaperSettings.class).setup().get();
    }

    /**
     * Marks both the mobile and the wifi network info as DISCONNECTED; the arguments are detailed
     * state, type, subtype 0, available, state. Call it before open() so the activity sees the
     * device as offline.
     */
    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void settingsScreenOpensThemedFromTheTile() {
        // Stored hour format 1 is expected to label the hour row "12 Hr".
        Prefs.setHourFormat(context, 1);
        MyWallpaperSettings settings = open();
        // cheetah_tile1 is #F2C14E.
        assertEquals(Color.argb(235, 0xF2, 0xC1, 0x4E), MyWallpaperSettings.titleColor);
        assertEquals(Color.argb(135, 0xF2, 0xC1, 0x4E), MyWallpaperSettings.titleDimColor);
        // The preview's background is a plain ColorDrawable holding the stored colour.
        assertEquals(Prefs.getColor(context), ((ColorDrawable) settings.previewView.getBackground()).getColor());
        assertEquals("Clock Size", settings.text1.getText().toString());
        assertEquals("12 Hr", settings.hourTypeText.getText().toString());
        // With the connectivity shadow left at its defaults, the banner is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView1).getVisibility());
    }

    @Test
    public void offlineTheBannerStaysHidden() {
        offline();
        // Once both networks are disconnected, the banner is GONE rather than INVISIBLE.
        assertEquals(View.GONE, open().findViewById(R.id.adView1).getVisibility());
    }

    @Test
    public void hourRowSwitchesTheFormat() {
        MyWallpaperSettings settings = open();
        // Format 0 is the default and is labelled "24 Hr". Each click flips between 0 and 1,
        // storing the value and relabelling at once.
        assertEquals("24 Hr", settings.hourTypeText.getText().toString());
        settings.hourLayout.performClick();
        assertEquals(1, Prefs.getHourFormat(context));
        assertEquals("12 Hr", settings.hourTypeText.getText().toString());
        settings.hourLayout.performClick();
        assertEquals(0, Prefs.getHourFormat(context));
        assertEquals("24 Hr", settings.hourTypeText.getText().toString());
    }

    @Test
    public void clockSizeDialogSavesEveryChange() {
        Prefs.setWidth(context, 1080);
        Prefs.setClockSize(context, 40);
        MyWallpaperSettings settings = open();
        settings.clockSizeLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CircularSlider slider = dialog.findViewById(R.id.Btn_SeekBar);
        // A stored width of 1080 gives the slider a max of 101, and it starts at the stored size
        // of 40.
        assertEquals(101, slider.getMax());
        assertEquals(40, slider.progress);
        // Moving the slider writes the size straight to Prefs, with no confirm step.
        slider.setProgress(77);
        assertEquals(77, Prefs.getClockSize(context));
    }

    private static Dialog openClockType(MyWallpaperSettings settings) {
        // getLatestDialog returns the last dialog created. Asserting that it is showing makes sure
        // the click really opened a new dialog.
        settings.clockTypeLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int shownResource(Dialog dialog, int id) {
        // Reads the resource id that the ImageView's drawable was created from, through its
        // shadow.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clockTypePreviewsTheFamiliesAndSavesOne() {
        Prefs.setHourFormat(context, 1);
        // At 22:05 the row whose ids end in 3 shows the digits 2 and 2, a separator image, then 0
        // and 5.
        SystemClock.setCurrentTimeMillis(1718834700000L); // 2024-06-19 22:05 UTC
        MyWallpaperSettings settings = open();
        Dialog dialog = openClockType(settings);
        assertEquals(R.drawable.two2, shownResource(dialog, R.id.a3));
        assertEquals(R.drawable.two2, shownResource(dialog, R.id.b3));
        assertEquals(R.drawable.trans2, shownResource(dialog, R.id.c3));
        assertEquals(R.drawable.zero2, shownResource(dialog, R.id.d3));
        assertEquals(R.drawable.five2, shownResource(dialog, R.id.e3));
        // WX1 is visible while the stored style is 0; unlockedFamilyFiveIsSaved shows it GONE once
        // the style is 1.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.WX1).getVisibility());

        // Choosing i4 stores type 4, shows the toast and dismisses the dialog.
        dialog.findViewById(R.id.i4).performClick();
        assertEquals(4, Prefs.getClockType(context));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twentyFourHourPreviewBeforeTenPadsTheHour() {
        Prefs.setHourFormat(context, 1);
        SystemClock.setCurrentTimeMillis(1718787900000L); // 2024-06-19 09:05 UTC
        Dialog dialog = openClockType(open());
        // At 09:05 the first row shows the hour as 0 then 9, so a one-digit hour is padded with a
        // zero.
        assertEquals(R.drawable.zero, shownResource(dialog, R.id.a1));
        assertEquals(R.drawable.nine, shownResource(dialog, R.id.b1));
    }

    @Test
    public void lockedFamilyFiveOnlineOpensTheRateDialog() {
        MyWallpaperSettings settings = open();
        // With style 0 and a network, picking i5 opens the rate dialog instead of saving. The
        // clock type stays at its default of 1 and the style stays 0.
        openClockType(settings).findViewById(R.id.i5).performClick();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(1, Prefs.getClockType(context));
        assertEquals(0, Prefs.getStyle(context));
    }

    @Test
    public void wifiOnlyDeviceOpensSettingsAndTheRateDialog() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile info, as on a wifi-only device, must not stop wifi alone from counting as
        // online for the banner and for the rate dialog.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MyWallpaperSettings settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView1).getVisibility());
        openClockType(settings).findViewById(R.id.i5).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(0, Prefs.getStyle(context));
    }

    @Test
    public void lockedFamilyFiveOfflineToasts() {
        offline();
        MyWallpaperSettings settings = open();
        openClockType(settings).findViewById(R.id.i5).performClick();
        // When offline, i5 only shows a toast: no alert dialog is created and the type is
        // unchanged.
        assertEquals("You don't have Google Play installed or Internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, Prefs.getClockType(context));
    }

    @Test
    public void unlockedFamilyFiveIsSaved() {
        // Style 1 unlocks the fifth family, so WX1 is hidden and i5 saves type 5 like any other.
        Prefs.setStyle(context, 1);
        Dialog dialog = openClockType(open());
        assertEquals(View.GONE, dialog.findViewById(R.id.WX1).getVisibility());
        dialog.findViewById(R.id.i5).performClick();
        assertEquals(5, Prefs.getClockType(context));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogUnlocksOnlyWhenTheStoreOpens() {
        MyWallpaperSettings settings = open();
        settings.showRateDialog();
        AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button only dismisses the dialog, and the style stays 0.
        MainActivityTest.press(rate, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
        assertEquals(0, Prefs.getStyle(context));

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. The neutral button then shows the no-store toast and leaves
        // the style locked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.showRateDialog();
        MainActivityTest.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Prefs.getStyle(context));

        // With the check off, the started intent is recorded, so the neutral button opens the
        // market URI for the app's package and sets the style to 1. It does not switch the clock
        // type to 5.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        settings.showRateDialog();
        MainActivityTest.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.tortatix.weatherclock", shadowOf(settings).getNextStartedActivity().getDataString());
        assertEquals(1, Prefs.getStyle(context));
        assertNotEquals(5, Prefs.getClockType(context));
    }
}
