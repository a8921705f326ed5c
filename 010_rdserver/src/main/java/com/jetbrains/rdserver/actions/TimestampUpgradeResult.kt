package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/**
 * Result of upgrading timestamp
 */
sealed class TimestampUpgradeResult {
  /**
   * Success! The timestamp was upgraded to [timestamp].
   */
  class Success<T : ActionTimestampModel>(val timestamp: ActionTimestamp<T>) : TimestampUpgradeResult()

  /**
   * The upgrade should be retried.
   */
  class RetryRequest(val message: String) : TimestampUpgradeResult()

  /**
   * Upgrade failed.
   */
  class Failure(val message: String) : TimestampUpgradeResult()
}
