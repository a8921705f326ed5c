/*
 * Declares a public class with no state and only a no-argument constructor.
 */
package com.intellij.ide.buildinfo;

public class EmptyMarker {
  public EmptyMarker() {
  }
}
