// Stand-in for the host IDE's actions: an action is performed with an event that carries its data context.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  abstract fun actionPerformed(e: AnActionEvent)

  open fun update(e: AnActionEvent) {}

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /** Binds the shortcuts to this action while the component has focus; it runs when its update leaves it enabled. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent?) {
    if (component == null) return
    val key = Any()
    component.actionMap.put(key, object : javax.swing.AbstractAction() {
      override fun actionPerformed(event: java.awt.event.ActionEvent) {
        // This event's data context answers null for every key, so the action sees no project or
        // selection, unlike the IDE, which gives it the component's data.
        val e = AnActionEvent(DataContext { null }, templatePresentation.clone(), "keyboard shortcut", ActionUiKind.NONE)
        update(e)
        if (e.presentation.isEnabled) actionPerformed(e)
      }
    })
    shortcutSet.shortcuts.forEach { component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(it, key) }
  }
}

enum class ActionUpdateThread { BGT, EDT }

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class Presentation(text: String? = null) {
  private val changes = java.beans.PropertyChangeSupport(this)
  private val clientProperties = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange("text", old, value) }
  var isEnabled: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("enabled", old, value) }
  var isVisible: Boolean = true
    set(value) { val old = field; field = value; changes.firePropertyChange("visible", old, value) }
  var icon: javax.swing.Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("icon", old, value) }

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T?) {
    val old = getClientProperty(key)
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) = changes.addPropertyChangeListener(listener)

  fun removePropertyChangeListener(listener: java.beans.PropertyChangeListener) = changes.removePropertyChangeListener(listener)

  /**
   * The icon is not copied here, so a clone starts without one, unlike the IDE's clone, which
   * copies it.
   */
  fun clone(): Presentation = Presentation(text).also { it.isEnabled = isEnabled; it.isVisible = isVisible; it.clientProperties.putAll(clientProperties) }
}

enum class ActionUiKind { NONE, TOOLBAR, POPUP }

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String, val uiKind: ActionUiKind,
                    val inputEvent: java.awt.event.InputEvent? = null) {
  val actionManager: ActionManager get() = ActionManager.getInstance()

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  val project: com.intellij.openapi.project.Project? get() = getData(CommonDataKeys.PROJECT)

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place, uiKind, event)
  }
}
