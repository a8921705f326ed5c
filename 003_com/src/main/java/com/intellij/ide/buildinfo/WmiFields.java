package com.intellij.ide.buildinfo;

// The two WMI properties the hardware probe reads; their names are hidden, the probe reaches them by hidden keys.
enum WmiFields {
}
