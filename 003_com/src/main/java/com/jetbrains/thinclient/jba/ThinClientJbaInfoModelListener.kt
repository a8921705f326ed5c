package com.jetbrains.thinclient.jba

import com.intellij.ui.JBAccountInfoService

/**
 * Answers the backend's account requests from the frontend's account service.
 */
internal class ThinClientJbaInfoModelListener(val jbaInfoService: JBAccountInfoService) {
  /**
   * Delegates to a closure over this listener; callers must handle a null result.
   */
  suspend fun idToken(): String? = ThinClientJbaInfoModelListenerIdToken(this).invoke()

  companion object {
    private const val FLAG = ""

    // flow token; a present flag is the normal path
    fun controlFlag(): String? = FLAG
  }
}
