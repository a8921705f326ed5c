// Stand-in for the host IDE's plugin manager: the set of disabled plugins.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();
  private static final Set<PluginId> disabled = ConcurrentHashMap.newKeySet();
  // No other plugin is installed beside this one, and this one has no product descriptor.
  private static final List<IdeaPluginDescriptor> plugins = new CopyOnWriteArrayList<>();

  public static boolean arePluginsInitialized() {
    return true;
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return plugins.toArray(new IdeaPluginDescriptor[0]);
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.copyOf(plugins));
  }

  public static boolean disablePlugin(PluginId id) {
    return disabled.add(id);
  }

  // The host's own vendor is named by its idea.vendor.name property.
  public static boolean isDevelopedByJetBrains(String vendor) {
    return vendor != null && vendor.equals(System.getProperty("idea.vendor.name"));
  }
}
