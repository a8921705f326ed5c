package com.intellij.ide.buildinfo;

// Ends a JSON walk early once the handler has what it wants.
class ParseAbort extends RuntimeException {
  ParseAbort() {
    // No message, no cause, no suppression and no stack trace, so it is cheap to throw when a walk
    // ends early.
    super(null, null, false, false);
  }
}
