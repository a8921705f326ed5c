package com.intellij.cwm.frontend

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object CodeWithMeFrontendBundle {
  private const val BUNDLE = "messages.CodeWithMeFrontendBundle"

  // A text missing from the bundle is shown as its key
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      return key
    }
    // With no params the pattern is returned as is, so apostrophes and braces are not read by
    // MessageFormat.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
