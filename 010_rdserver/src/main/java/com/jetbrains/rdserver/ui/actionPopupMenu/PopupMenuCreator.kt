package com.jetbrains.rdserver.ui.actionPopupMenu

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DataContext
import java.util.function.Supplier

// What a backend popup menu is made of: its group and, when given, where its data comes from.
class PopupMenuCreator(val dataContext: Supplier<DataContext?>?, val actionGroup: ActionGroup)
