package com.jetbrains.thinclient.settings.fileBasedSync

/**
 * One answer per settings file. In the tests, equal contents need nothing, an empty local file
 * deletes the backend copy, and differing contents copy the local one over.
 */
enum class InitialSyncStrategy {
  NOT_REQUIRED,
  DELETE_ON_BACKEND,
  COPY_TO_BACKEND,
}

// The local and the backend's content of one settings file.
class SettingsFileSnapshot(val localContent: ByteArray, val remoteContent: ByteArray)

interface InitialSyncStrategyProvider {
  /**
   * Only the two contents decide; the snapshot does not carry the file's name.
   */
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}
