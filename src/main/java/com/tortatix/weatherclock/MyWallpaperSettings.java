/*
 * Settings screen for the clock wallpaper. onCreate loads an interstitial and shows a native
 * banner only when mobile or Wi-Fi is connected or connecting. It derives shared title and button
 * colours from the tile image and styles five labels with the RevueBT font and a tiled shader. It
 * then wires clock size, clock type, background and hour format rows to their own listener
 * classes, each holding this activity. The static drawable tables hold the digit and AM/PM image
 * sets for each style, and the colour preview is refreshed from Prefs on every resume.
 */
package com.tortatix.weatherclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class MyWallpaperSettings extends Activity{

	Context context=this;
	/**
	 * Public static, so this value is shared by every user of the class rather than held per
	 * activity.
	 */
	public static int mode=0;
	RelativeLayout clockSizeLayout,clockTypeLayout,backgroundLayout,hourLayout;
	LinearLayout colorPickerLayout;
	TextView text1,text2,text3,hourTypeText,text5; 
	ImageView previewView;
	Shader tileShader;
	InterstitialAd interstitialAd;
	/**
	 * Set in onCreate from the tile colour, with alpha 235 for the normal colours and 135 for the
	 * dim ones; they stay at 0 until a settings screen has been created.
	 */
	public static int titleColor,buttonColor,titleDimColor,
	buttonDimColor;
	int ampmIndex;	
	/**
	 * Nine background drawables, ordered from back to back8.
	 */
	static int[] backDrawables={R.drawable.back,R.drawable.back1,R.drawable.back2,R.drawable.back3,
			R.drawable.back4,R.drawable.back5,R.drawable.back6,R.drawable.back7,
			R.drawable.back8};
	/**
	 * Eleven entries in each digit table: digits 0 to 9 at their own index, then a trans image at
	 * index 10.
	 */
	static int digitDrawables[]={R.drawable.zero,R.drawable.one,R.drawable.two,R.drawable.three,R.drawable.four,
			R.drawable.five,R.drawable.six,R.drawable.seven,R.drawable.eight,R.drawable.nine,R.drawable.trans};
	
	static int digitDrawablesStyle1[]={R.drawable.zero1,R.drawable.one1,R.drawable.two1,R.drawable.three1,R.drawable.four1,
			R.drawable.five1,R.drawable.six1,R.drawable.seven1,R.drawable.eight1,R.drawable.nine1,R.drawable.trans1};
	
	static int digitDrawablesStyle2[]={R.drawable.zero2,R.drawable.one2,R.drawable.two2,R.drawable.three2,R.drawable.four2,
			R.drawable.five2,R.drawable.six2,R.drawable.seven2,R.drawable.eight2,R.drawable.nine2,R.drawable.trans2};
	
	static int digitDrawablesStyle3[]={R.drawable.zero3,R.drawable.one3,R.drawable.two3,R.drawable.three3,R.drawable.four3,
			R.drawable.five3,R.drawable.six3,R.drawable.seven3,R.drawable.eight3,R.drawable.nine3,R.drawable.trans3};
	
	static int digitDrawablesStyle4[]={R.drawable.zero4,R.drawable.one4,R.drawable.two4,R.drawable.three4,R.drawable.four4,
			R.drawable.five4,R.drawable.six4,R.drawable.seven4,R.drawable.eight4,R.drawable.nine4,R.drawable.trans4};
	
	/**
	 * Each AM/PM table holds the pm image at index 0 and the am image at index 1.
	 */
	static int ampmDrawables[]={R.drawable.pm,R.drawable.am};
	static int ampmDrawablesStyle1[]={R.drawable.pm1,R.drawable.am1};
	static int ampmDrawablesStyle2[]={R.drawable.pm2,R.drawable.am2};
	static int ampmDrawablesStyle3[]={R.drawable.pm3,R.drawable.am3};
	static int ampmDrawablesStyle4[]={R.drawable.pm4,R.drawable.am4};
			
	final void loadInterstitial()
	{
		try {
		      AdRequest adRequest = new AdRequest.Builder()
		    .build();
		      interstitialAd = new InterstitialAd(this);
		      interstitialAd.setAdUnitId(getResources().getString(R.string.inter));
		      interstitialAd.loadAd(adRequest);
		      // Any exception during setup is swallowed, which can leave interstitialAd unset.
		      interstitialAd.setAdListener(new AdEventListener(this));
		} catch (Exception e) {}
	}	   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		getWindow().getAttributes().windowAnimations = R.style.animationdialog;
		loadInterstitial();
		
		// networkState is called again for each comparison, so the connectivity service may be
		// queried up to six times here.
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile and Wi-Fi are checked for connected or connecting before the banner is shown
		// and loaded; the disconnected branch is empty, so the banner keeps its layout visibility.
		if (networkState(cManager, ConnectivityManager.TYPE_MOBILE)  == NetworkInfo.State.CONNECTED
				|| networkState(cManager, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| networkState(cManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| networkState(cManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
			NativeExpressAdView admobAdView = (NativeExpressAdView) findViewById(R.id.adView1);
			admobAdView.setVisibility(View.VISIBLE);
			admobAdView.loadAd(new AdRequest.Builder()
			.build());	
			
		} else if (networkState(cManager, ConnectivityManager.TYPE_MOBILE)  == NetworkInfo.State.DISCONNECTED
				|| networkState(cManager, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
		}
		// Scaling the tile down to a single pixel with filtering gives one colour taken from the
		// whole image, which is read back and then recycled since only the colour is needed.
		Bitmap btmap= Bitmap.createScaledBitmap(BitmapFactory.decodeResource( context.getResources(), R.drawable.cheetah_tile1), 1, 1, true);
		int c = btmap.getPixel(0, 0);
		btmap.recycle();
		int tr = Color.red(c);
		int tg = Color.green(c);
		int tb = Color.blue(c);
		// Only the alpha differs between the normal and dim variants; for a tile colour (r, g, b)
		// the normal colour is (235, r, g, b) and the dim colour is (135, r, g, b).
		titleColor=Color.argb(235, tr, tg, tb);
		buttonColor=Color.argb(235, tr, tg, tb); 
   		titleDimColor=Color.argb(135, tr, tg, tb); 
   		buttonDimColor=Color.argb(135, tr, tg, tb); 
		
		clockSizeLayout=(RelativeLayout)findViewById(R.id.Clock_Size);
		clockTypeLayout=(RelativeLayout)findViewById(R.id.Clock_Type);
		backgroundLayout=(RelativeLayout)findViewById(R.id.Background_selection);
		colorPickerLayout=(LinearLayout)findViewById(R.id.Color_Piker);
		previewView=(ImageView)findViewById(R.id.VVV);
		// The preview colour is set here and again in onResume, so it also picks up a colour
		// changed on another screen.
		previewView.setBackgroundColor(Prefs.getColor(context));

		hourLayout=(RelativeLayout)findViewById(R.id.TT_Hour);
		text1=(TextView)findViewById(R.id.tt1);
		text2=(TextView)findViewById(R.id.tt2);
		text3=(TextView)findViewById(R.id.tt3);
		hourTypeText=(TextView)findViewById(R.id.tt4);
		text5=(TextView)findViewById(R.id.tt5);
		Typeface typeFace=Typeface.createFromAsset(getAssets(),"RevueBT.ttf");
		text1.setTypeface(typeFace);
		text2.setTypeface(typeFace);
		text3.setTypeface(typeFace);
		hourTypeText.setTypeface(typeFace);
		text5.setTypeface(typeFace);

		Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.cheetah_tile1);
		// The shader is kept in a field so that the hour-format label can get it again after its
		// text changes.
		tileShader=new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
		text1.getPaint().setShader(tileShader);
		text2.getPaint().setShader(tileShader);
		text3.getPaint().setShader(tileShader);
		hourTypeText.getPaint().setShader(tileShader);
		text5.getPaint().setShader(tileShader);

		// Hour format 1 shows "12 Hr"; any other value shows "24 Hr".
		if(Prefs.getHourFormat(context)==1){
			hourTypeText.setText("12 Hr");
			hourTypeText.getPaint().setShader(tileShader);
		}else{
			hourTypeText.setText("24 Hr");
			hourTypeText.getPaint().setShader(tileShader);
		}

		clockSizeLayout.setOnClickListener(new SeekBarOpenListener(this));
		clockTypeLayout.setOnClickListener(new ClockTypeOpenListener(this));
 		backgroundLayout.setOnClickListener(new BackSelectionOpenListener(this));
 		
 		// Each row listener receives this activity, so it can reach the fields and helpers defined
 		// here, such as hourTypeText and showRateDialog.
 		hourLayout.setOnClickListener(new HourFormatToggleListener(this));
	}
	
	@Override
	protected void onResume() {
		// The colour is updated before super.onResume, so it is already in place when the screen
		// becomes visible again.
		previewView.setBackgroundColor(Prefs.getColor(context));
		super.onResume();
	}
	
	public final void showRateDialog(){

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(getResources().getString(R.string.app_name));
		dialog.setMessage("Please Give Rate To Unlock This Clock");
		dialog.setButton2("No", new DismissDialogListener(this,dialog));
		// Only No and Rate Us buttons are set; the rating listener is the one that calls
		// Prefs.setStyle.
		dialog.setButton3("Rate Us", new RateUsClickListener(this));
		dialog.show();
	}

	/** A network type the device lacks has no info and counts as disconnected. */
	static NetworkInfo.State networkState(ConnectivityManager manager, int type) {
		// getNetworkInfo takes a legacy network type constant such as TYPE_MOBILE or TYPE_WIFI.
		NetworkInfo info = manager.getNetworkInfo(type);
		return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
	}
}
