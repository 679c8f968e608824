/*
 * Builds the clock type dialog, which previews the current time in five digit families. onClick
 * reads the time once and splits the hour and minute strings into single digits. Those digits are
 * used as indexes into the drawable arrays held by MyWallpaperSettings, and the AM/PM index is
 * stored on that activity before the previews read it. Rows i1 to i5 each get a listener that
 * stores clock type 1 to 5 and closes this dialog.
 */
package com.tortatix.weatherclock;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Listener that opens the digit family selection dialog.
 * Shows previews of all 5 clock families and handles rate-gate for family 5.
 */
final class ClockTypeOpenListener implements View.OnClickListener {

    final MyWallpaperSettings settings;

    ClockTypeOpenListener(MyWallpaperSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(final View view) {
        // The dialog has no title and a transparent window background, so only the clock_type
        // layout shows; requestWindowFeature must run before setContentView.
        final Dialog dialog = new Dialog(settings);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.clock_type);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;


        // Time feeds the 24-hour strings and Calendar feeds the 12-hour and seconds strings; both
        // read the clock during this call.
        final Time t = new Time(Time.getCurrentTimezone());
        t.setToNow();

        final Calendar c = Calendar.getInstance();

        String hourString;
        String minuteString;
        String secondString;
        final SimpleDateFormat secondFormat = new SimpleDateFormat("ss");

        // Hour format 1 uses %H, the 24-hour hour padded with a zero, so it always gives two digits.
        if (Prefs.getHourFormat(settings.context) == 1) {
            hourString = t.format("%H");
            minuteString = t.format("%M");
            secondString = secondFormat.format(c.getTime());
        } else {
            // Otherwise hh gives the 12-hour hour from 01 to 12, also zero padded, so charAt(1)
            // below is always valid; at 3:45 PM this yields "03" and "45".
            final SimpleDateFormat hourFormat = new SimpleDateFormat("hh");
            final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            hourString = hourFormat.format(c.getTime());
            minuteString = minuteFormat.format(c.getTime());
            secondString = secondFormat.format(c.getTime());
        }

        // AM selects index 1 of the AM/PM drawables, PM index 0
        final int am = Calendar.getInstance().get(Calendar.AM_PM);
        // Written to the shared field on settings rather than to a local, so anything else reading
        // ampmIndex sees the value chosen here; at 3:45 PM it is 0.
        settings.ampmIndex = (am == Calendar.AM) ? 1 : 0;

        // Each character is parsed as one digit from 0 to 9 and used directly as an array index;
        // hourString "15" gives hourH 1 and hourM 5, while "03" gives 0 and 3.
        final int hourH = Integer.valueOf(String.valueOf(hourString.charAt(0)));
        final int hourM = Integer.valueOf(String.valueOf(hourString.charAt(1)));
        final int minuteH = Integer.valueOf(String.valueOf(minuteString.charAt(0)));
        final int minuteM = Integer.valueOf(String.valueOf(minuteString.charAt(1)));
        final int secondH = Integer.valueOf(String.valueOf(secondString.charAt(0)));
        final int secondM = Integer.valueOf(String.valueOf(secondString.charAt(1)));

        final LinearLayout mainmain = (LinearLayout) dialog.findViewById(R.id.mainmain);
        // The stored back index selects a resource id from backDrawables, which is decoded and set
        // as the container's background, so the index must lie within that array.
        mainmain.setBackgroundDrawable(new BitmapDrawable(settings.getResources(),
                BitmapFactory.decodeResource(settings.getResources(), settings.backDrawables[Prefs.getBackIndex(settings.context)])));

        final LinearLayout i1 = (LinearLayout) dialog.findViewById(R.id.i1);
        final LinearLayout i2 = (LinearLayout) dialog.findViewById(R.id.i2);
        final LinearLayout i3 = (LinearLayout) dialog.findViewById(R.id.i3);
        final LinearLayout i4 = (LinearLayout) dialog.findViewById(R.id.i4);
        final LinearLayout i5 = (LinearLayout) dialog.findViewById(R.id.i5);
        final RelativeLayout WX = (RelativeLayout) dialog.findViewById(R.id.WX);
        final RelativeLayout WX1 = (RelativeLayout) dialog.findViewById(R.id.WX1);

        // Style is the same flag that ClockFiveListener tests; when it is 1, WX gets alpha 255 and
        // WX1 is set to GONE, so it takes no layout space.
        if (Prefs.getStyle(settings.context) == 1) {
            WX.setAlpha(255.0f);
            WX1.setVisibility(View.GONE);
        }

        // Views are grouped by their place in the clock: a is hour tens, b hour ones, c the entry
        // at index 10, d minute tens, e minute ones and f AM/PM, while the suffix 1 to 5 picks the
        // family.
        final ImageView a1 = (ImageView) dialog.findViewById(R.id.a1);
        final ImageView a2 = (ImageView) dialog.findViewById(R.id.a2);
        final ImageView a3 = (ImageView) dialog.findViewById(R.id.a3);
        final ImageView a4 = (ImageView) dialog.findViewById(R.id.a4);
        final ImageView a5 = (ImageView) dialog.findViewById(R.id.a5);

        final ImageView b1 = (ImageView) dialog.findViewById(R.id.b1);
        final ImageView b2 = (ImageView) dialog.findViewById(R.id.b2);
        final ImageView b3 = (ImageView) dialog.findViewById(R.id.b3);
        final ImageView b4 = (ImageView) dialog.findViewById(R.id.b4);
        final ImageView b5 = (ImageView) dialog.findViewById(R.id.b5);

        final ImageView c1 = (ImageView) dialog.findViewById(R.id.c1);
        final ImageView c2 = (ImageView) dialog.findViewById(R.id.c2);
        final ImageView c3 = (ImageView) dialog.findViewById(R.id.c3);
        final ImageView c4 = (ImageView) dialog.findViewById(R.id.c4);
        final ImageView c5 = (ImageView) dialog.findViewById(R.id.c5);

        final ImageView d1 = (ImageView) dialog.findViewById(R.id.d1);
        final ImageView d2 = (ImageView) dialog.findViewById(R.id.d2);
        final ImageView d3 = (ImageView) dialog.findViewById(R.id.d3);
        final ImageView d4 = (ImageView) dialog.findViewById(R.id.d4);
        final ImageView d5 = (ImageView) dialog.findViewById(R.id.d5);

        final ImageView e1 = (ImageView) dialog.findViewById(R.id.e1);
        final ImageView e2 = (ImageView) dialog.findViewById(R.id.e2);
        final ImageView e3 = (ImageView) dialog.findViewById(R.id.e3);
        final ImageView e4 = (ImageView) dialog.findViewById(R.id.e4);
        final ImageView e5 = (ImageView) dialog.findViewById(R.id.e5);

        final ImageView f1 = (ImageView) dialog.findViewById(R.id.f1);
        final ImageView f2 = (ImageView) dialog.findViewById(R.id.f2);
        final ImageView f3 = (ImageView) dialog.findViewById(R.id.f3);
        final ImageView f4 = (ImageView) dialog.findViewById(R.id.f4);
        final ImageView f5 = (ImageView) dialog.findViewById(R.id.f5);

        // Family 1 uses the base arrays; each digit array needs at least 11 entries (0 to 9 plus
        // 10, shown between hours and minutes), and each AM/PM array needs at least 2.
        a1.setImageResource(settings.digitDrawables[hourH]);
        b1.setImageResource(settings.digitDrawables[hourM]);
        c1.setImageResource(settings.digitDrawables[10]);
        d1.setImageResource(settings.digitDrawables[minuteH]);
        e1.setImageResource(settings.digitDrawables[minuteM]);
        f1.setImageResource(settings.ampmDrawables[settings.ampmIndex]);

        // Families 2 to 5 repeat the same pattern with digitDrawablesStyle1 to Style4 and their
        // matching AM/PM arrays.
        a2.setImageResource(settings.digitDrawablesStyle1[hourH]);
        b2.setImageResource(settings.digitDrawablesStyle1[hourM]);
        c2.setImageResource(settings.digitDrawablesStyle1[10]);
        d2.setImageResource(settings.digitDrawablesStyle1[minuteH]);
        e2.setImageResource(settings.digitDrawablesStyle1[minuteM]);
        f2.setImageResource(settings.ampmDrawablesStyle1[settings.ampmIndex]);

        a3.setImageResource(settings.digitDrawablesStyle2[hourH]);
        b3.setImageResource(settings.digitDrawablesStyle2[hourM]);
        c3.setImageResource(settings.digitDrawablesStyle2[10]);
        d3.setImageResource(settings.digitDrawablesStyle2[minuteH]);
        e3.setImageResource(settings.digitDrawablesStyle2[minuteM]);
        f3.setImageResource(settings.ampmDrawablesStyle2[settings.ampmIndex]);

        a4.setImageResource(settings.digitDrawablesStyle3[hourH]);
        b4.setImageResource(settings.digitDrawablesStyle3[hourM]);
        c4.setImageResource(settings.digitDrawablesStyle3[10]);
        d4.setImageResource(settings.digitDrawablesStyle3[minuteH]);
        e4.setImageResource(settings.digitDrawablesStyle3[minuteM]);
        f4.setImageResource(settings.ampmDrawablesStyle3[settings.ampmIndex]);

        a5.setImageResource(settings.digitDrawablesStyle4[hourH]);
        b5.setImageResource(settings.digitDrawablesStyle4[hourM]);
        c5.setImageResource(settings.digitDrawablesStyle4[10]);
        d5.setImageResource(settings.digitDrawablesStyle4[minuteH]);
        e5.setImageResource(settings.digitDrawablesStyle4[minuteM]);
        f5.setImageResource(settings.ampmDrawablesStyle4[settings.ampmIndex]);

        // Each row listener gets this object and the dialog, so it can reach settings and dismiss
        // the dialog after a choice; i1 to i5 store clock types 1 to 5 in that order.
        i1.setOnClickListener(new ClockOneListener(this, dialog));
        i2.setOnClickListener(new ClockTwoListener(this, dialog));
        i3.setOnClickListener(new ClockThreeListener(this, dialog));
        i4.setOnClickListener(new ClockFourListener(this, dialog));
        i5.setOnClickListener(new ClockFiveListener(this, dialog));

        // Cancelable lets the back key close the dialog without storing any type.
        dialog.setCancelable(true);
        dialog.show();
    }
}
