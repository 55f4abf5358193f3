package com.lanlero.emma;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
