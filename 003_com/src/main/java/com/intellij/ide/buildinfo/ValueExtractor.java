/*
 * A public class with no fields and an empty no-argument constructor.
 */
package com.intellij.ide.buildinfo;

public class ValueExtractor {
  public ValueExtractor() {
  }
}
