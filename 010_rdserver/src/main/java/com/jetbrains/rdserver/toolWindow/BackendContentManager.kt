/*
 * Keeps one client's tabs for a backend tool window and the listeners told about them, behind a
 * panel that offers settable empty text. The first tab counts as the selected one. Disposing
 * empties the tab list, tells each listener about each removed tab, and then drops the listeners.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a backend tool window as one client sees them. */
internal class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()

  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  /**
   * With no tabs this is null, and with several it is always the first one added.
   */
  override fun getSelectedContent(): Content? = contents.firstOrNull()

  override fun getContentCount(): Int = contents.size

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    // The tabs are copied and the list is cleared before any listener runs, so a listener that
    // reads the count during removal sees zero.
    val removed = contents.toList()
    contents.clear()
    removed.forEach { content -> listeners.forEach { it.contentRemoved(content) } }
    listeners.clear()
  }
}
