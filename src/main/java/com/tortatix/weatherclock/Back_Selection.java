/*
 * Lets the user pick a clock background, either from a paged gallery of built-in drawables or from
 * a photo that is cropped and stored as Base64 PNG text through Prefs. onCreate builds the pager
 * over imageIds, starts loading an interstitial ad and chooses where tempPhoto lives.
 * onActivityResult chains the photo steps: request 1 copies a picked content URI into tempPhoto
 * and opens the cropper, request 2 opens the cropper directly, and request 3 reads the cropped
 * file back and saves it. Pressing back returns the drawable id of the page on screen with result
 * code 2.
 */
package com.tortatix.weatherclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.viewpagerindicator.CirclePageIndicator;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Back_Selection extends Activity {

	ViewPager pager;
	Animation fadeAnimation;
	PagerAdapter pagerAdapter;
	int[] imageIds;
	CirclePageIndicator indicator;

	int selectedIndex, lastPage = 0;
	// Id of the last page label tapped, set by ItemClickListener.
	int clickedViewId;
	int scrollState = 0;
	Context context = this;
	float pageOffset = 0;
	InterstitialAd interstitialAd;

	private File tempPhoto;

	// Scales the source to the mask's size and keeps only the pixels where the mask is opaque
	static Bitmap maskBitmap(Bitmap source, Bitmap mask) {
		Canvas canvas = new Canvas();
		Bitmap scaled = Bitmap.createScaledBitmap(source, mask.getWidth(), mask.getHeight(), false);
		// ARGB_8888 gives the result an alpha channel, which the DST_IN pass below needs to make
		// pixels transparent; the result always has the mask's size, e.g. a 100x100 mask gives
		// 100x100 whatever the source.
		Bitmap result = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(result);
		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		canvas.drawBitmap(scaled, 0, 0, paint);
		// DST_IN multiplies the already drawn source by the mask's alpha, so a pixel where the
		// mask alpha is 0 ends transparent and one where it is 255 keeps the scaled source
		// unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * tempPhoto must already hold the image; its path goes to the cropper with a 2:3 aspect ratio,
	 * and request code 3 routes the answer to the branch that decodes tempPhoto again.
	 */
	private void launchCrop() {

		Intent intent = new Intent(this, CropImage.class);

		intent.putExtra("image-path", tempPhoto.getPath());

		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 3);

		startActivityForResult(intent, 3);
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the caller
	 * closes both.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;

		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any other result, such as a cancel, is ignored, and super is only called for OK results.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				try {

					// The picked item arrives as a content URI, so its bytes are copied into
					// tempPhoto to give the cropper a plain file path; any failure is only logged
					// and the cropper is not opened.
					try (InputStream inputStream = getContentResolver().openInputStream(intent.getData());
							FileOutputStream fileOutputStream = new FileOutputStream(tempPhoto)) {
						copyStream(inputStream, fileOutputStream);
					}

					launchCrop();
				} catch (Exception e) {

					Log.e("MainActivity", "Error while creating temp file", e);
				}
				break;
			case 2:

				// For request 2 tempPhoto is expected to hold the image already, so it goes
				// straight to the cropper.
				launchCrop();
				break;

			case 3:

				// A missing image-path extra means no crop result, and the activity stays open.
				if (intent.getStringExtra("image-path") == null) {
					return;
				} else {

					// The cropped file is re-encoded as lossless PNG, where the quality value 100
					// has no effect, and stored as Base64 text before the activity closes.
					Bitmap bmp = BitmapFactory.decodeFile(tempPhoto.getPath());
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, bao);
					String encodedImage = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
					Prefs.setBackgroundImage(context, encodedImage);
					
					finish();
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed() {

		Intent i = new Intent();
		// The pager's page index maps straight into imageIds, so page 0 returns the gallry_select
		// drawable id.
		i.putExtra("imageID", imageIds[pager.getCurrentItem()]);
		setResult(2, i);

		finish();
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.frame);

		try {

			// Any failure while setting up the ad is swallowed so the picker still opens.
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new BackSelectionAdListener(this));
		} catch (Exception e) {

		}

		getWindow().getAttributes().windowAnimations = R.style.animationdialog;
		// The order here is the page order of the pager and the index onBackPressed reads from.
		imageIds = new int[] { R.drawable.gallry_select, R.drawable.back, R.drawable.back1, R.drawable.back2, R.drawable.back3, R.drawable.back4, R.drawable.back5, R.drawable.back6,
				R.drawable.back7, R.drawable.back8 };

		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new BackgroundPagerAdapter(this, Back_Selection.this, imageIds);
		pager.setAdapter(pagerAdapter);

		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.startAnimation(fadeAnimation);

		// tempPhoto goes to external storage only when it is mounted, otherwise into the app's
		// private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhoto = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			tempPhoto = new File(getFilesDir(), "temp_photo.jpg");
		}

	}

}
