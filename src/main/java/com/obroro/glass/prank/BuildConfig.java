package com.obroro.glass.prank;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obroro.glass.prank";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2321;
  public static final String VERSION_NAME = "2.3.21";
}
