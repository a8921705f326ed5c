// Stand-in for the rd UI's icon conversion: an icon is sent by what names it (a loaded icon's path).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(toString())
