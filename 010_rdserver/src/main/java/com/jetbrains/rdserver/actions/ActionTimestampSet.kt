/*
 * Looks up a timestamp by key identity; the first match wins, else null.
 */
package com.jetbrains.rdserver.actions

class ActionTimestampSet(val timestamps: List<ActionTimestamp<*>>) {
  operator fun get(key: ActionTimestampKey<*, *>): ActionTimestamp<*>? = timestamps.firstOrNull { it.key === key }
}
