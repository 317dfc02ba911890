package com.landicorp.voicepaysdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
