/*
 * Stand-in for the ad SDK's second listener type, whose callbacks are a(int) for a failed load
 * and a() for a loaded ad. The stand-in ads never call them.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void a() {
    }
}
