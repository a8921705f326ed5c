/*
 * Finds, for a tool window id, the extractor a client session registered and the factory that the
 * plugin's tool window extensions name for that id. The extractors live in a map stored on the
 * session itself.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.ide.plugins.PluginDescriptor
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Key
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import java.util.concurrent.ConcurrentHashMap

private val SESSION_EXTRACTORS = Key.create<MutableMap<String, ToolWindowExtractorEP>>("BackendToolWindow.extractors")

// The extractors a session registers for its tool windows, by tool window id.
internal fun sessionExtractors(session: ClientProjectSession): MutableMap<String, ToolWindowExtractorEP> = synchronized(session) {
  // The lock on the session keeps two first callers from each storing a map and losing the other's
  // entries. The map is concurrent for later reads and writes.
  session.getUserData(SESSION_EXTRACTORS) ?: ConcurrentHashMap<String, ToolWindowExtractorEP>().also { session.putUserData(SESSION_EXTRACTORS, it) }
}

internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowExtractorEP? = sessionExtractors(session)[id]

// The factory plugin.xml registers for the tool window id.
internal fun findToolWindowFactory(id: String): Any? =
  PluginDescriptor.instance.extensions("com.intellij.toolWindow").firstOrNull { it.attributes["id"] == id }
    ?.attributes?.get("factoryClass")
    ?.let { Class.forName(it, true, ToolWindowExtractorEP::class.java.classLoader).getDeclaredConstructor().newInstance() }

internal val ToolWindowExtractorMode.isUnsupported: Boolean
  get() = this == ToolWindowExtractorMode.UNSUPPORTED
