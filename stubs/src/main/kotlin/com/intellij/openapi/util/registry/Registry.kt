// Stand-in for the host IDE's registry: keys are set with setValue (or as system properties); an unknown key
// is an error, as in the host.
package com.intellij.openapi.util.registry

import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap

class Registry private constructor() {
  companion object {
    private val values = ConcurrentHashMap<String, String>()

    @JvmStatic fun setValue(key: String, value: String) {
      values[key] = value
    }

    @JvmStatic fun stringValue(key: String): String =
      values[key] ?: System.getProperty(key) ?: throw MissingResourceException("Registry key $key is not defined", Registry::class.java.name, key)

    @JvmStatic fun intValue(key: String): Int = stringValue(key).toInt()
    // a key that is not set gives the default; the value is kept within min..max
    @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
      ((values[key] ?: System.getProperty(key))?.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)
    @JvmStatic fun `is`(key: String): Boolean = stringValue(key).toBoolean()
  }
}
