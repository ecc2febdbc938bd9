package com.talvirio.pinyin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talvirio.pinyin";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.7";
  public static final int VERSION_CODE = 50;
}
