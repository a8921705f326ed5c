// Stand-in for the licensing library's message with a title.
package com.jetbrains.licensing.common;

public final class TitledMessage<T> {
  private final String title;
  private final T message;

  public TitledMessage(String title, T message) {
    this.title = title;
    this.message = message;
  }
}
