package com.jetbrains.rdserver

/**
 * hostUserName defaults to the JVM's user.name and can be set later, so reads may differ over
 * time.
 */
object BackendUserSettings {
  // The name the host's user is shown under to the guests
  @JvmStatic
  var hostUserName: String = System.getProperty("user.name")
}
