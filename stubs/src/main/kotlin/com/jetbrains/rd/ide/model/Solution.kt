// Stand-in for the rd model's root of a project shared with a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Solution {
  val writeLockAcquired = Signal<WriteLockInfo>()

  private val extensions = ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(clazz) { create() } as T
}
