package jp.co.dorlatia.rocketninja;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
