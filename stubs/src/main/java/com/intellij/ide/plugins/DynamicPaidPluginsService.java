// Stand-in for the host IDE's loader of paid plugins: with no licence, no paid plugin is loaded.
package com.intellij.ide.plugins;

public final class DynamicPaidPluginsService {
  private static final DynamicPaidPluginsService INSTANCE = new DynamicPaidPluginsService();

  public static DynamicPaidPluginsService getInstance() {
    return INSTANCE;
  }

  public void loadPaidPlugins() {
  }
}
