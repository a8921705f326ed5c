// Stand-in for the rd model of UI shown on a client on the backend's behalf: the context menu.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.BeActionMenu
import com.jetbrains.rd.util.reactive.Property

class UIAutomationInteractionModel {
  val contextMenu = Property<BeActionMenu?>(null)
}

val IProtocol.uIAutomationInteractionModel: UIAutomationInteractionModel
  get() = getOrCreateExtension(UIAutomationInteractionModel::class) { UIAutomationInteractionModel() }
