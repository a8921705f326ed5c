package com.intellij.ide.coroutines.buildinfo;

// The base of a plugin's licence handler: its controller and the option that names the plugin, if any.
public abstract class BasePluginHandler {
  protected final PluginsController owner;
  /**
   * Stored as given; nothing here rejects a null option.
   */
  protected final String option;

  protected BasePluginHandler(PluginsController owner, String option) {
    this.owner = owner;
    this.option = option;
  }
}
