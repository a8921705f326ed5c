package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel
import java.util.concurrent.CopyOnWriteArrayList

class ActionTimestampKey<T : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String) {
  init {
    // Each key adds itself when it is created and is never removed, so the list keeps creation
    // order.
    keys.add(this)
  }

  companion object {
    private val keys = CopyOnWriteArrayList<ActionTimestampKey<*, *>>()

    // The first key made, or null while no timestamp kind is known.
    fun key(): ActionTimestampKey<*, *>? = keys.firstOrNull()
  }
}
