// Stand-in for the host licensing's per-plugin lifecycle handler: the callbacks the host makes for one plugin.
package com.intellij.ide.coroutines.inproduct;

import com.intellij.ide.coroutines.ConnectionInfo;
import com.intellij.ide.coroutines.ItemDescriptor;
import com.intellij.ide.coroutines.ItemKey;
import com.intellij.ide.inproduct.ActionHandler;

import java.util.Collection;

public interface PluginLifecycleHandler {
  boolean askRestartConfirmation(long key);

  void runPendingAction(long key);

  boolean isDisabledByUser(long key);

  ItemKey getPluginRef(int keyHigh, int keyMid, short keyLow);

  ActionHandler getLoadState(long key);

  ItemKey getDescriptor(int keyHigh, int keyMid, short keyLow);

  Collection getAllPlugins(int keyHigh, int keyMid, short keyLow);

  ConnectionInfo resolveInstall(ItemKey pluginKey, long key);

  boolean canUnload(long key, ItemKey pluginKey);

  Collection getDependents(ItemKey pluginKey, long key);

  ConnectionInfo planPluginUnload(ItemKey pluginKey, ItemDescriptor itemDescriptor, int keyHigh, int keyMid, short keyLow);

  String describePlugin(ItemKey pluginKey);

  void loadDependencies(ItemKey pluginKey, int keyHigh, int keyMid, short keyLow);

  void applyEnablement(boolean enable, int keyHigh, int keyMid, short keyLow);
}
