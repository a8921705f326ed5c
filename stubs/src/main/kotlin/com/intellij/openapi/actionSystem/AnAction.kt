// Stand-in for the host IDE's actions: an action is performed with an event that carries its data context.
package com.intellij.openapi.actionSystem

abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)

  abstract fun actionPerformed(e: AnActionEvent)
}

class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class Presentation(var text: String? = null) {
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
}

enum class ActionUiKind { NONE, TOOLBAR, POPUP }

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation, val place: String, val uiKind: ActionUiKind) {
  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)

  companion object {
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind,
                    event: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(dataContext, presentation ?: Presentation(), place, uiKind)
  }
}
