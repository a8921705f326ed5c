// Stand-in for the rd UI's icon conversion: the model's resource path is loaded as an image icon.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon
import javax.swing.ImageIcon

fun IconModel.fromModel(): Icon = ImageIcon(IconModel::class.java.getResource(path) ?: java.net.URL("file:$path"))
