/*
 * A checked exception for a failed verification, with or without an underlying cause.
 */
package com.jetbrains.codeWithMe.certificates;

public class VerificationException extends Exception {
  public VerificationException(String message) {
    super(message);
  }

  public VerificationException(String message, Throwable cause) {
    super(message, cause);
  }
}
