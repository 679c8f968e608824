package com.tortatix.weatherclock;

/** Told by CircularSlider each time its progress changes. */
interface ValueListener {

    void onValueChanged(int value);
}
