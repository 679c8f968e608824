/*
 * Declares an empty public final class with no members.
 */
package com.tortatix.weatherclock;

public final class UnusedHolder
{
}
