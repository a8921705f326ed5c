package com.intellij.platform.split.connection.stats.wire

import com.intellij.platform.split.connection.stats.data.entity.EntityStatistics
import java.util.concurrent.ConcurrentHashMap

enum class WireStatsMode { PerEntity }

// Statistics of the wire's traffic, kept per model entity in the per-entity mode.
class WireStats(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, EntityStatistics>()

  fun statisticsMode(): WireStatsMode = mode

  /**
   * Made on first use; computeIfAbsent gives concurrent callers for one rdid a single shared
   * EntityStatistics.
   */
  fun entityStatistics(rdid: Long): EntityStatistics = entities.computeIfAbsent(rdid) { EntityStatistics(it) }
}
