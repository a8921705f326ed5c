/*
 * A checked exception that carries only a message and no cause.
 */
package com.jetbrains.codeWithMe.certificates;

public class DecodeException extends Exception {
  public DecodeException(String message) {
    super(message);
  }
}
