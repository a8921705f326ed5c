package com.intellij.cwm.plugin.ui

/**
 * DisplayId has no constants, so it lists no balloon ids.
 */
object CWMHostNotifications {
  // The host's balloon ids; the first commit holds none of its constants
  enum class DisplayId(val value: String);
}
