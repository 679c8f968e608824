/*
 * Opens the clock size dialog with a CircularSlider whose range comes from the saved width and
 * whose value starts at the saved clock size; SeekBarChangeListener saves each change the slider
 * reports.
 */
package com.tortatix.weatherclock;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Listener that opens the clock size selection dialog.
 */
final class SeekBarOpenListener implements View.OnClickListener {

    final MyWallpaperSettings settings;

    SeekBarOpenListener(MyWallpaperSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View view) {
        final Dialog dialog = new Dialog(settings);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.seekbar);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;


        final CircularSlider slider = (CircularSlider) dialog.findViewById(R.id.Btn_SeekBar);
        final TextView titleLabel = (TextView) dialog.findViewById(R.id.textView1);
        final TextView subtitleLabel = (TextView) dialog.findViewById(R.id.textView2);

        // Both labels use the RevueBT.ttf asset font and fill their text with a repeating
        // cheetah_tile1 bitmap through one shared shader.
        Typeface font = Typeface.createFromAsset(settings.getAssets(), "RevueBT.ttf");
        titleLabel.setTypeface(font);
        subtitleLabel.setTypeface(font);

        final Bitmap tileBitmap = BitmapFactory.decodeResource(settings.getResources(), R.drawable.cheetah_tile1);
        final BitmapShader tileShader = new BitmapShader(tileBitmap,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        titleLabel.getPaint().setShader(tileShader);
        subtitleLabel.getPaint().setShader(tileShader);

        // The max is half of 18.75 percent of the saved width, truncated before halving: a width
        // of 1080 gives 202.5, then 202, then a max of 101, and a width of 0 gives a max of 0.
        final int padding = (int) (Prefs.getWidth(settings.context) * 18.75 / 100.0);
        slider.setMax(padding / 2);

        slider.setProgress(Prefs.getClockSize(settings.context));

        slider.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        dialog.setCancelable(true);
        dialog.show();
    }
}
