package com.intellij.ide.coroutines.buildinfo;

import com.intellij.ide.buildinfo.RemoteEntityProxy;

// One licensed plugin as the controller holds it; its members are reached by hidden keys.
public class ItemWrapper extends RemoteEntityProxy {
}
