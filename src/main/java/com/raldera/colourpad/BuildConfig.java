package com.raldera.colourpad;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
