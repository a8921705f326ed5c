package com.intellij.ide.I.Z;

import com.intellij.ide.I.I.ZZ;

// The five claims read from a sign-in token, with the token itself.
final class H implements ZZ {
  private final String first;
  private final String token;
  private final String third;
  private final String fourth;
  private final String second;
  private final String fifth;

  /**
   * Argument order differs from field order: the second argument is the token, and the fifth fills
   * second.
   */
  H(String first, String token, String third, String fourth, String second, String fifth) {
    this.first = first;
    this.token = token;
    this.third = third;
    this.fourth = fourth;
    this.second = second;
    this.fifth = fifth;
  }
}
