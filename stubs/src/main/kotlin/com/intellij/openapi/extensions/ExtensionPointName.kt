// Stand-in for the host IDE's extension points: the list holds what plugin.xml registers under the name, each
// created once; one that can't be created is logged and left out.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.application.ApplicationImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger

class ExtensionPointName<T : Any>(val name: String) {
  val extensionList: List<T> get() = getExtensions(name)

  fun findFirstSafe(predicate: (T) -> Boolean): T? {
    for (extension in extensionList) {
      try {
        if (predicate(extension)) return extension
      }
      catch (e: Exception) {
        Logger.getInstance(ExtensionPointName::class.java).error(e)
      }
    }
    return null
  }

  fun forEachExtensionSafe(consumer: (T) -> Unit) {
    for (extension in extensionList) {
      try {
        consumer(extension)
      }
      catch (e: Exception) {
        Logger.getInstance(ExtensionPointName::class.java).error(e)
      }
    }
  }

  companion object {
    private val created = HashMap<String, List<Any>>()

    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getExtensions(name: String): List<T> = synchronized(created) {
      // Made once per name and kept; the host's list also changes as plugins load or unload.
      created.getOrPut(name) {
        val app = ApplicationManager.getApplication() as ApplicationImpl
        PluginDescriptor.instance.extensions(name).mapNotNull { registration ->
          try {
            app.instantiate(Class.forName(registration.implementation, true, ExtensionPointName::class.java.classLoader))
          }
          catch (e: Throwable) {
            Logger.getInstance(ExtensionPointName::class.java).error("can't create ${registration.implementation}", e)
            null
          }
        }
      } as List<T>
    }
  }
}
