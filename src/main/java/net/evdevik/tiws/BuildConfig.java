package net.evdevik.tiws;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "net.evdevik.tiws";
  public static final String TI_MODULE_AUTHOR = "sam example";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2012 by sam example <sam@author.example>";
  public static final String TI_MODULE_DESCRIPTION = "TiWS is a very simple Titanium module (iOS / Android) for creating native websockets.";
  public static final String TI_MODULE_ID = "net.evdevik.tiws";
  public static final String TI_MODULE_LICENSE = "Apache License, Version 2.0";
  public static final String TI_MODULE_NAME = "tiws";
  public static final String TI_MODULE_VERSION = "4.0.0";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.0.0";
}
