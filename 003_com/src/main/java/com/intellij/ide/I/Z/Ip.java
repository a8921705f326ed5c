package com.intellij.ide.I.Z;

// Matches a licence record's product against a product name.
public final class Ip {
  private final String name;

  /**
   * The name is stored as given, with no trimming or case change here.
   */
  public Ip(String name) {
    this.name = name;
  }
}
