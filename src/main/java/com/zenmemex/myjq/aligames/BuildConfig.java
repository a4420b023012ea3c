package com.zenmemex.myjq.aligames;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
