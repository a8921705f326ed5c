package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.components.service

/** The host side of the streamed UI. */
class LuxHostService {
  /** Set when no project is opened at start, so the welcome frame waits for a client. */
  @Volatile var isWelcomeFramePostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFramePostponed = true
  }

  companion object {
    fun getInstance(): LuxHostService = service()
  }
}
