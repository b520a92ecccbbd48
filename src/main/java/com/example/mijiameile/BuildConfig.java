package com.example.mijiameile;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
