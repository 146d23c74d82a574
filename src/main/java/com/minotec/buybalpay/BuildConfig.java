package com.minotec.buybalpay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minotec.buybalpay.nxy.fthjt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fthjt";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.0.3";
}
