// Stand-in for the host IDE's registry: keys are set with setValue (or as system properties); an unknown key
// is an error, as in the host.
package com.intellij.openapi.util.registry

import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap

class Registry private constructor() {
  companion object {
    private val values = ConcurrentHashMap<String, String>()

    internal val listeners = java.util.concurrent.CopyOnWriteArrayList<Pair<String, RegistryValueListener>>()

    @JvmStatic fun setValue(key: String, value: String) {
      values[key] = value
      listeners.filter { it.first == key }.forEach { it.second.afterValueChanged(RegistryValue(key)) }
    }

    @JvmStatic fun stringValue(key: String): String =
      values[key] ?: System.getProperty(key) ?: throw MissingResourceException("Registry key $key is not defined", Registry::class.java.name, key)

    @JvmStatic fun intValue(key: String): Int = stringValue(key).toInt()
    @JvmStatic fun get(key: String): RegistryValue = RegistryValue(key)
    // a key that is not set gives the default; the value is kept within min..max
    @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
      ((values[key] ?: System.getProperty(key))?.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)
    @JvmStatic fun `is`(key: String): Boolean = stringValue(key).toBoolean()
  }
}

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue)
}

// One registry key, read each time it is asked; listeners hear of setValue on it until their disposable goes.
class RegistryValue(val key: String) {
  fun addListener(listener: RegistryValueListener, parentDisposable: com.intellij.openapi.Disposable) {
    Registry.listeners.add(key to listener)
    com.intellij.openapi.util.Disposer.register(parentDisposable) { Registry.listeners.remove(key to listener) }
  }

  fun asBoolean(): Boolean = Registry.`is`(key)
  fun asInteger(): Int = Registry.intValue(key)

  // "r,g,b" or a hex colour; a missing or unreadable value gives the default
  fun asColor(defaultValue: java.awt.Color?): java.awt.Color? {
    val text = try { Registry.stringValue(key) } catch (e: java.util.MissingResourceException) { return defaultValue }
    val parts = text.split(',').mapNotNull { it.trim().toIntOrNull() }
    if (parts.size == 3) return java.awt.Color(parts[0], parts[1], parts[2])
    return text.removePrefix("#").toIntOrNull(16)?.let { java.awt.Color(it) } ?: defaultValue
  }
}
