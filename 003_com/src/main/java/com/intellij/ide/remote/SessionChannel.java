/*
 * Menu entry that keeps a supplier of its asynchronous step together with a title and description;
 * the supplier is stored but not called here.
 */
package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

// A menu entry that starts an asynchronous step.
public class SessionChannel implements SessionEntry {
  private final Supplier<CompletionStage<Void>> action;
  private final String title;
  private final String description;

  public SessionChannel(Supplier<CompletionStage<Void>> action, String title, String description) {
    this.action = action;
    this.title = title;
    this.description = description;
  }
}
