package com.jetbrains.rdserver.unattendedHost

// Whether the backend's UI thread is frozen, as the freeze listener reports it.
object UnattendedHostUiDiagnosticsService {
  /**
   * Volatile, so a value set by the freeze listener is seen at once by other threads.
   */
  @Volatile
  private var backendUnresponsive = false

  fun isBackendUnresponsive(): Boolean = backendUnresponsive

  fun setBackendUnresponsive(value: Boolean) {
    backendUnresponsive = value
  }
}
