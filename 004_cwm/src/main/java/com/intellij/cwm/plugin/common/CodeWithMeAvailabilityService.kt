package com.intellij.cwm.plugin.common

/**
 * Read on every call; any value but "true", case ignored, makes sharing unavailable.
 */
object CodeWithMeAvailabilityService {
  // Sharing projects is available unless the host is started with -Dcwm.available=false
  @JvmStatic
  fun isAvailable(): Boolean = System.getProperty("cwm.available", "true").toBoolean()
}
