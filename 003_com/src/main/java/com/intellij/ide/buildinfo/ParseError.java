/*
 * Signals input that cannot be parsed; its message is kept as given.
 */
package com.intellij.ide.buildinfo;

import java.io.IOException;

class ParseError extends IOException {
  ParseError(String message) {
    super(message);
  }
}
