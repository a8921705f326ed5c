package com.intellij.platform.split.connection.stats.data.entity

import java.util.concurrent.atomic.AtomicLong

// Traffic of one model entity: messages and bytes.
class EntityStatistics(val rdid: Long) {
  /**
   * Atomic counters: several threads may add to one entity's totals.
   */
  val messages = AtomicLong()
  val bytes = AtomicLong()
}
