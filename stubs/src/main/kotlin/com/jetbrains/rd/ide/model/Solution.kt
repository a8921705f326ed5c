// Stand-in for the rd model's root of a project shared with a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Solution {
  val writeLockAcquired = Signal<WriteLockInfo>()

  private val extensions = ConcurrentHashMap<KClass<*>, Any>()
  private val heldForGuest = ArrayList<() -> Unit>()
  private var deliveringToGuest = false

  // A message to the guest is held until the guest's session is set up, then sent in order.
  fun sendToGuest(message: () -> Unit) {
    synchronized(heldForGuest) { if (!deliveringToGuest) { heldForGuest.add(message); return } }
    message()
  }

  fun deliverMessagesToGuest() {
    val held = synchronized(heldForGuest) { deliveringToGuest = true; heldForGuest.toList().also { heldForGuest.clear() } }
    held.forEach { it() }
  }

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(clazz) { create() } as T
}
