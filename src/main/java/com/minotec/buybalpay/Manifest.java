/*
 * Declares the app's custom push-message permission name as a string constant.
 */
package com.minotec.buybalpay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.minotec.buybalpay.nxy.fthjt.permission.JPUSH_MESSAGE";
  }
}
