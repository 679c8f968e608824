/*
 * Home screen of the app. onCreate loads an interstitial and a native banner, posts a notification
 * through AppNotifier, and stores the screen size on first run. It then styles five title labels
 * with the RevueBT font and a tiled shader and registers this activity as the click handler for
 * five menu rows. onClick dispatches on the view id to open the developer's store page, the live
 * wallpaper picker, the settings screen, the rating page or a share chooser. onBackPressed shows
 * an exit dialog instead of closing at once.
 */
package com.tortatix.weatherclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.javapapers.android.ne.AppNotifier;

public class MainActivity extends Activity implements View.OnClickListener{

	Context context=this;
	TextView title1,title2,title3,title4,title5;
	RelativeLayout moreAppLayout;
	RelativeLayout setWallpaperLayout;
	RelativeLayout settingLayout;
	RelativeLayout rateLayout;
	RelativeLayout shareLayout;
	InterstitialAd interstitialAd;
	AppNotifier appNotifier;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		// Ad setup is wrapped so that any exception it throws is swallowed and the screen still
		// opens.
		try {
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
			interstitialAd.loadAd(adRequest);		    	    
			// The listener is attached after loadAd has already been called on the same ad object.
			interstitialAd.setAdListener(new AdListenerAdapter(this));	
		} catch (Exception e) {}
		
		appNotifier=new AppNotifier(context);
		try {
			appNotifier.showNotification(R.drawable.app_icon,R.string.app_name,WeatherClockApp.appName);
		} catch (Exception e) {}
		NativeExpressAdView adView = (NativeExpressAdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());	
		
		// The display size is captured only while Prefs.getMainFlag returns 0, and setMainFlag is
		// called right after, so later launches skip this block.
		if(0 == Prefs.getMainFlag(context))
		{
			Display display = getWindowManager().getDefaultDisplay();
			// These Display getters return the size in pixels of the default display as this
			// window sees it.
			int width = display.getWidth();
			int height = display.getHeight();
			Prefs.setWidth(context, width);
			Prefs.setHeight(context, height);
			Prefs.setMainFlag(context);
		}
		moreAppLayout=(RelativeLayout)findViewById(R.id.More_App);
		setWallpaperLayout=(RelativeLayout)findViewById(R.id.Set_Wallpaper);
		settingLayout=(RelativeLayout)findViewById(R.id.Setting);
		rateLayout=(RelativeLayout)findViewById(R.id.Rate_uS);
		shareLayout=(RelativeLayout)findViewById(R.id.Share_App);
		
		title1=(TextView)findViewById(R.id.tt1);
		title2=(TextView)findViewById(R.id.tt2);
		title3=(TextView)findViewById(R.id.tt3);
		title4=(TextView)findViewById(R.id.tt4);
		title5=(TextView)findViewById(R.id.tt5);

		Typeface typeFace=Typeface.createFromAsset(getAssets(),"RevueBT.ttf");
		title1.setTypeface(typeFace);
		title2.setTypeface(typeFace);
		title3.setTypeface(typeFace);
		title4.setTypeface(typeFace);
		title5.setTypeface(typeFace);


		Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.cheetah_tile1);
		// One shader instance is shared by all five titles, so the tile pattern is drawn the same
		// way in each label.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		title1.getPaint().setShader(shader);
		title2.getPaint().setShader(shader);
		title3.getPaint().setShader(shader);
		title4.getPaint().setShader(shader);
		title5.getPaint().setShader(shader);


		
		moreAppLayout.setOnClickListener(this);
		setWallpaperLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		
	}		
	@Override
	public void onBackPressed() {		
		// The dialog offers three choices, each handled by its own listener: Yes goes to
		// ExitDialogListener, No to DismissExitDialogListener and Rate Us to MarketLinkListener.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getResources().getString(R.string.app_name));
		dialog.setMessage("Do you want to exit?");		
		dialog.setButton("Yes", new ExitDialogListener(this,dialog));
		dialog.setButton2("No", new DismissExitDialogListener(this,dialog));
		dialog.setButton3("Rate Us", new MarketLinkListener(this));
		dialog.show();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.More_App:
			try {
				String link = "https://play.google.com/store/apps/developer?id=Example+Studio";
				// If no installed app can handle the view intent, startActivity throws
				// ActivityNotFoundException and the user gets a toast instead.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				Toast.makeText(this, "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.Set_Wallpaper:
			// SetWallpaperActivity only forwards to the system live wallpaper picker and finishes
			// when that returns.
			startActivity(new Intent(MainActivity.this, SetWallpaperActivity.class));
			break;
			
		case R.id.Setting:
			startActivity(new Intent(MainActivity.this, MyWallpaperSettings.class));		
			// The settings activity is started first, so a loaded interstitial is shown on top of
			// the transition; if none has loaded yet, nothing extra appears.
			if(interstitialAd.isLoaded())
			{
				interstitialAd.show();
			}
			break;
			
		case R.id.Rate_uS:
			// The market: scheme URI is built from this app's own package name, so the same code
			// points at whichever package it is built into.
			Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			try {
				startActivity(rateIntent);
			}
			catch (ActivityNotFoundException exc) {
				Toast.makeText(this, "You don't have Google Play installed or Internet connection", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.Share_App:
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Analog Clock");
				// The shared text is the app name plus a store details link built from
				// getPackageName(), set apart by blank lines.
				String shareMessage= "\n"+getString(R.string.app_name)+" Application & Live Wallpapers"+"\n\n";
				shareMessage = shareMessage + "https://play.google.com/store/apps/details?id="+getPackageName()+" \n\n";
				intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				// The chooser lets the user pick the target app, and any failure while building or
				// starting it is ignored.
				startActivity(Intent.createChooser(intent, "choose one"));
			} catch(Exception e) {}
			break;
		default:
			break;
		}		
	}
}
