/*
 * Drives the main screen under Robolectric. It checks what the screen stores on first launch, the
 * intent each button starts, the toast shown when the store cannot be reached, the Set Wallpaper
 * hand-off through SetWallpaperActivity, the three buttons of the exit dialog and the notification
 * posted on start. Started intents are only recorded, so the first click in a test succeeds;
 * noStore turns on activity checking for the clicks after it.
 */
package com.tortatix.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Exact text of the toast shown when no activity takes a store intent.
     */
    private static final String NO_STORE = "You don't have Google Play installed or Internet connection";

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** With checkActivities on, an intent nothing handles throws ActivityNotFoundException. */
    private static void noStore() {
        // No store app is present in the test environment, so the store and developer-page intents
        // fail after this call.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    private static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensAndStoresTheScreenSizeOnFirstLaunch() {
        MainActivity activity = open();
        // The crop library's LayoutIds.main resolves to the app's own main layout.
        assertEquals(R.layout.main, eu.janmuller.android.simplecropimage.LayoutIds.main);
        assertEquals("Share App", activity.title5.getText().toString());
        assertNotNull(activity.title1.getTypeface());
        // title3 is painted through a BitmapShader.
        assertTrue(activity.title3.getPaint().getShader() instanceof BitmapShader);
        assertNotNull(activity.interstitialAd);
        // On first launch the display width is saved and mainFlag is set to 1.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), Prefs.getWidth(activity));
        assertEquals(1, Prefs.getMainFlag(activity));
    }

    @Test
    public void laterLaunchesKeepTheStoredSize() {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setWidth(context, 1080);
        Prefs.setMainFlag(context);
        open();
        // With mainFlag already 1, the stored 1080 is kept rather than replaced by the display
        // width.
        assertEquals(1080, Prefs.getWidth(context));
    }

    @Test
    public void moreAppOpensTheDeveloperPageOrToasts() {
        MainActivity activity = open();
        activity.findViewById(R.id.More_App).performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the prefix is checked; the developer id after it is not.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        noStore();
        activity.findViewById(R.id.More_App).performClick();
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperAsksForThisWallpapersPreviewAndClosesOnResult() {
        MainActivity activity = open();
        activity.findViewById(R.id.Set_Wallpaper).performClick();
        Intent intent = started(activity);
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());

        SetWallpaperActivity setter = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        // SetWallpaperActivity at once starts the live-wallpaper picker for result, naming
        // MyWallpaperService as the component.
        Intent preview = shadowOf(setter).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName component = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName(setter, MyWallpaperService.class), component);
        shadowOf(setter).receiveResult(preview, android.app.Activity.RESULT_CANCELED, null);
        // Even a cancelled answer closes it.
        assertTrue(setter.isFinishing());
    }

    @Test
    public void settingOpensTheSettingsScreen() {
        MainActivity activity = open();
        activity.findViewById(R.id.Setting).performClick();
        assertEquals(MyWallpaperSettings.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheStoreOrToasts() {
        MainActivity activity = open();
        activity.findViewById(R.id.Rate_uS).performClick();
        // The market URI carries the app's package name as its id.
        assertEquals("market://details?id=com.tortatix.weatherclock", started(activity).getDataString());

        noStore();
        activity.findViewById(R.id.Rate_uS).performClick();
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppOffersTheNameAndStoreLink() {
        MainActivity activity = open();
        activity.findViewById(R.id.Share_App).performClick();
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Weather Clock"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.tortatix.weatherclock"));
    }

    private static AlertDialog exitDialog(MainActivity activity) {
        // Back shows the exit dialog instead of finishing at once.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A dialog button's listener runs from the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, the assertions would run before the listener has closed the dialog or
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = open();
        AlertDialog dialog = exitDialog(activity);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // No dismisses the dialog and keeps the activity.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        press(exitDialog(activity), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("market://details?id=com.tortatix.weatherclock", started(activity).getDataString());
        // Rate Us from the dialog opens the store but leaves the style gate closed at 0.
        assertEquals(0, Prefs.getStyle(activity));

        press(exitDialog(activity), AlertDialog.BUTTON_POSITIVE);
        // Yes finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startPostsTheAppNotification() {
        MainActivity activity = open();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification has been posted by the time setup completes.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        assertEquals("Weather Clock", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text is the app label WeatherClockApp keeps from its onCreate, which here equals the
        // title.
        assertEquals(WeatherClockApp.appName, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Weather Clock", WeatherClockApp.appName);
    }
}
