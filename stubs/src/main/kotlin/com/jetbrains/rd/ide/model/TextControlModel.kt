// Stand-in for the rd IDE model of a text control; generated extensions of the model are kept on it.
package com.jetbrains.rd.ide.model

import java.util.concurrent.ConcurrentHashMap

class TextControlModel {
  val extensions = ConcurrentHashMap<String, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T = extensions.computeIfAbsent(name) { create() } as T
}
