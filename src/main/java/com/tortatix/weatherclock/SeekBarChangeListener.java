package com.tortatix.weatherclock;

/**
 * Listener that updates the clock size preference as the slider moves.
 */
final class SeekBarChangeListener implements ValueListener {

    final SeekBarOpenListener parent;

    SeekBarChangeListener(SeekBarOpenListener parent) {
        this.parent = parent;
    }

    /**
     * Each slider change is persisted at once; there is no confirm step, and cancelling the dialog
     * keeps the last value.
     */
    @Override
    public final void onValueChanged(int value) {
        Prefs.setClockSize(parent.settings.context, value);
    }
}
