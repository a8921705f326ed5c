/*
 * A public stateless class whose only member is an empty public constructor.
 */
package com.intellij.ide.buildinfo;

public class EmptyPlaceholder {
  public EmptyPlaceholder() {
  }
}
