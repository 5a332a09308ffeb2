package com.gc.jzgpgswl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
