package com.lenovo.vcs.familycircle.tv;

public final class BuildConfig
{
  public static final boolean DEBUG = false;
}
