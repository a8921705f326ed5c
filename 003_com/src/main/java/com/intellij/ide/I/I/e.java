package com.intellij.ide.I.I;

import com.intellij.ide.coroutines.inproduct.PluginLifecycleHandler;

// The licensing dialog's default outcome target: the plugin's lifecycle handler.
final class e implements C {
  /**
   * Fixed at construction: the outcome target never switches to another handler.
   */
  private final PluginLifecycleHandler model;

  e(long key, PluginLifecycleHandler model) {
    this.model = model;
  }
}
