/*
 * Checks each round l, m, r and s by copying int values in and out of an f through reflection. One
 * pass over random values must change the state. It must also equal 32 passes that each see only
 * one bit position of every field, with each pass's result bit OR-ed back into place. Both copy
 * directions walk the same FIELDS array, so every value returns to the field it came from.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

/** The rounds l, m, r and s over a shared f. */
public class MixingRoundsTest {

    private static final Field[] FIELDS = f.class.getDeclaredFields();

    private static int[] values(f state) throws IllegalAccessException {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getInt(state);
        }
        return values;
    }

    private static f state(int[] values) throws IllegalAccessException {
        f state = new f();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setInt(state, values[i]);
        }
        return state;
    }

    /** One pass of a round over a copy of the given values. */
    private static int[] pass(Function<f, g> round, int[] values) throws IllegalAccessException {
        f state = state(values);
        round.apply(state).a(null, null);
        return values(state);
    }

    private static void assertBitwise(Function<f, g> round) throws IllegalAccessException {
        // Fixed seed, so every run tests the same start values.
        Random random = new Random(19);
        int[] start = new int[FIELDS.length];
        for (int i = 0; i < start.length; i++) {
            start[i] = random.nextInt();
        }
        int[] whole = pass(round, start);
        assertNotEquals(Arrays.toString(start), Arrays.toString(whole));

        int[] joined = new int[FIELDS.length];
        for (int bit = 0; bit < 32; bit++) {
            int mask = 1 << bit;
            int[] masked = new int[FIELDS.length];
            for (int i = 0; i < masked.length; i++) {
                // For bit 3 the mask is 8, so a field holding 13 keeps only 8 and one holding 7
                // becomes 0.
                masked[i] = start[i] & mask;
            }
            int[] single = pass(round, masked);
            for (int i = 0; i < joined.length; i++) {
                // Only the tested bit is kept from each single-bit pass; its other bits are not
                // compared.
                joined[i] |= single[i] & mask;
            }
        }
        assertEquals(Arrays.toString(whole), Arrays.toString(joined));
    }

    @Test
    public void eachRoundIsOneBitwisePassThatChangesTheState() throws IllegalAccessException {
        assertBitwise(state -> new l(state, (byte) 0));
        assertBitwise(state -> new m(state, (byte) 0));
        assertBitwise(state -> new r(state, (byte) 0));
        assertBitwise(state -> new s(state, (byte) 0));
    }
}
