package com.jetbrains.thinclient

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/**
 * Messages of the frontend; a key the bundle doesn't hold is shown as itself.
 */
object PlatformFrontendSplitBundle {
  /**
   * Null when the bundle can't be found; every message then falls back to its key.
   */
  private val bundle: ResourceBundle? = try {
    ResourceBundle.getBundle(PlatformFrontendSplitBundle::class.java.name)
  }
  catch (e: MissingResourceException) {
    null
  }

  fun message(key: String, vararg params: Any): String {
    val pattern = try { bundle?.getString(key) } catch (e: MissingResourceException) { null } ?: return key
    // Without params the pattern is returned as is, with quotes and braces untouched.
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
