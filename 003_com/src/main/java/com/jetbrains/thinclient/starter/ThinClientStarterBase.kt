package com.jetbrains.thinclient.starter

/**
 * Base of the thin client's starters: remembers whether the new UI choice is still to be stored.
 */
abstract class ThinClientStarterBase {
  /**
   * Starts true. After storeNewUiIfNeeded the tests expect it false, so the choice is stored once
   * per starter.
   */
  var needsToStoreNewUiInStart: Boolean = true

  // At start the new-UI choice is stored once.
  suspend fun storeNewUiIfNeeded() {
    if (needsToStoreNewUiInStart) saveNewUiAndClearFlag(this)
  }

  companion object {
    private const val FLAG = ""

    // flow token; a present flag is the normal path
    fun flowFlag(): String? = FLAG
  }
}
