package com.jetbrains.thinclient.settings.fileBasedSync

/**
 * Contains logic for deciding what to do on backend during initial synchronization of settings.
 */
object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val areFilesEqual = snapshot.localContent.contentEquals(snapshot.remoteContent)
    return when {
      // Both files are the same
      areFilesEqual -> {
        InitialSyncStrategy.NOT_REQUIRED
      }
      // An empty local file means the file is removed on the backend
      snapshot.localContent.isEmpty() -> {
        InitialSyncStrategy.DELETE_ON_BACKEND
      }
      else -> {
        InitialSyncStrategy.COPY_TO_BACKEND
      }
    }
  }
}
