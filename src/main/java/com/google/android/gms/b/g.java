package com.google.android.gms.b;

/** One round over a shared f; l, m, r and s are its rounds. */
interface g {
    void a(byte[] first, byte[] second);
}
