/*
 * Drives the background picker Back_Selection under Robolectric: a ten-page pager whose page 0
 * starts a gallery pick and whose other pages save a built-in background and close. Taps go to the
 * label of the page on screen. Activity results, including the one CropImage itself produces from
 * the crop request, are handed back through ShadowActivity, and saved choices are read back from
 * Prefs.
 */
package com.tortatix.weatherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Native graphics so PNG files really encode and decode, which the crop test needs to measure the
 * stored image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Back_Selection open() {
        return Robolectric.buildActivity(Back_Selection.class).setup().get();
    }

    /** Taps the label of the page at that position. */
    private static void tapPage(Back_Selection picker, int position) {
        picker.pager.setCurrentItem(position, false);
        // Idling the main looper lets the pager lay out the new current page before its children
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < picker.pager.getChildCount(); i++) {
            View page = picker.pager.getChildAt(i);
            // Children are matched by position rather than by index: the page on screen is the one
            // whose left edge sits at the pager's scroll offset.
            if (page.getLeft() == picker.pager.getScrollX()) {
                page.findViewById(R.id.imageView1).performClick();
                return;
            }
        }
        throw new AssertionError("page " + position + " is not on screen");
    }

    @Test
    public void pickingABuiltInBackgroundSavesItsIndexAndCloses() {
        Back_Selection picker = open();
        assertEquals(10, picker.pager.getAdapter().getCount());
        assertEquals(picker.pager, picker.findViewById(R.id.pager));
        assertTrue(picker.indicator.isShown());
        tapPage(picker, 3);
        // Position 3 saves backIndex 2 and drawable back2, one below the page position.
        assertEquals(2, Prefs.getBackIndex(context));
        assertEquals(10, Prefs.getBackupValue(context));
        assertEquals(R.drawable.back2, ResourceIds.imageId);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void swipingThroughAllPagesDestroysThePagesLeftBehind() {
        Back_Selection picker = open();
        for (int position = 0; position < 10; position++) {
            picker.pager.setCurrentItem(position, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A ViewPager keeps the current page and the pages one step either side by default, so at
        // the last position, 9, only pages 8 and 9 remain.
        assertEquals(2, picker.pager.getChildCount());
    }

    @Test
    public void theGalleryPageStartsAnImagePick() {
        Back_Selection picker = open();
        tapPage(picker, 0);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Request code 1 marks the gallery pick; the crop request later uses 3.
        assertEquals(1, pick.requestCode);
        assertEquals(0, Prefs.getBackIndex(context));
        // The gallery page writes neither value, and the picker stays open to receive the pick
        // result.
        assertEquals(0, Prefs.getBackupValue(context));
        assertFalse(picker.isFinishing());
    }

    private File photo(int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank image of the given size; only its dimensions matter to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Hands the crop request to CropImage as Android would, and returns its answer. */
    private static Intent crop(Back_Selection picker, int[] resultCode) {
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        assertEquals(CropImage.class.getName(), request.intent.getComponent().getClassName());
        // Setting up CropImage with the request intent runs it far enough to set its result, which
        // is then read back from its shadow.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
        // The result code goes out through the one-element array, since the method returns the
        // result intent.
        resultCode[0] = shadowOf(cropper).getResultCode();
        return shadowOf(cropper).getResultIntent();
    }

    @Test
    public void anOwnPhotoIsCroppedToTwoByThreeAndStored() throws IOException {
        Back_Selection picker = open();
        tapPage(picker, 0);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(300, 300))));
        int[] resultCode = new int[1];
        Intent cropped = crop(picker, resultCode);
        assertEquals(Activity.RESULT_OK, resultCode[0]);
        // Robolectric delivers this under the request code recorded for a matching started intent,
        // here the crop request with code 3.
        shadowOf(picker).receiveResult(new Intent(picker, CropImage.class), Activity.RESULT_OK, cropped);

        byte[] png = Base64.decode(Prefs.getBackgroundImage(context), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(png, 0, png.length);
        // A 300 by 300 pick is stored as 200 by 300, the two-by-three crop at full height.
        assertEquals(200, stored.getWidth());
        assertEquals(300, stored.getHeight());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aCancelledOrFailedStepChangesNothing() throws IOException {
        Back_Selection picker = open();
        tapPage(picker, 0);
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A cancelled pick starts no crop.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        // A file the cropper cannot read comes back cancelled.
        File notAnImage = photo(30, 30);
        // Opening an output stream truncates the file, leaving a zero-byte file under the PNG
        // name.
        new FileOutputStream(notAnImage).close();
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        int[] resultCode = new int[1];
        Intent cropped = crop(picker, resultCode);
        assertEquals(Activity.RESULT_CANCELED, resultCode[0]);
        shadowOf(picker).receiveResult(new Intent(picker, CropImage.class), resultCode[0], cropped);

        // An OK answer without image-path is no crop result either.
        shadowOf(picker).receiveResult(new Intent(picker, CropImage.class), Activity.RESULT_OK, new Intent());
        // After all three answers nothing has been stored and the picker is still open.
        assertNull(Prefs.getBackgroundImage(context));
        assertFalse(picker.isFinishing());
    }

    @Test
    public void backReturnsTheDrawableOfThePageOnScreen() {
        Back_Selection picker = open();
        picker.pager.setCurrentItem(4, false);
        // Back on position 4 returns result code 2 with back3 as imageID, again one below the page
        // position.
        picker.onBackPressed();
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.back3, shadowOf(picker).getResultIntent().getIntExtra("imageID", 0));
        assertTrue(picker.isFinishing());
    }
}
