package com.intellij.ide.buildinfo;

// The JSON reader's handler for the object at a path of contexts.
public class SessionHandle implements JsonHandler {
  private final CallContext[] path;
  private final CallContext context;

  /**
   * The path array is stored as given, not copied, so later changes by the caller show here.
   */
  public SessionHandle(long key, CallContext[] path, CallContext context) {
    this.path = path;
    this.context = context;
  }
}
