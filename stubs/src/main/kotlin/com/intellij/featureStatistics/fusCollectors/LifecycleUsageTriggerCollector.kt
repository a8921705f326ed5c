// Stand-in for the host IDE's usage statistics of the lifecycle: no statistics are collected here.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  @JvmStatic fun onIdeStart() {}
}
