package com.intellij.remoteDev.util

// The user name this client shows to the others in a session.
object LocalUserSettings {
  /**
   * Empty name when the user.name system property is unset.
   */
  @Volatile var userName: String = System.getProperty("user.name") ?: ""
    private set

  fun setUserName(name: String) {
    userName = name
  }
}
