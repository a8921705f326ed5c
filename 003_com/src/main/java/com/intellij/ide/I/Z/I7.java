package com.intellij.ide.I.Z;

// A version string split into its parts; the parts are reached by hidden keys.
public final class I7 {
  private final String version;

  /**
   * The string is kept as given; null or empty input is not checked here.
   */
  public I7(String version) {
    this.version = version;
  }
}
