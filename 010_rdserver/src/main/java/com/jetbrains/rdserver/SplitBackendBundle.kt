package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

// Messages of the backend; a key missing from the bundle reads as the key.
object SplitBackendBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle("messages.SplitBackendBundle").getString(key)
    }
    catch (e: MissingResourceException) {
      key
    }
    // Without params the pattern is returned as written. With params MessageFormat applies, where
    // single quotes and braces are special.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
