package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics kit: it reports nothing.
 */
public class Crashlytics {
}
