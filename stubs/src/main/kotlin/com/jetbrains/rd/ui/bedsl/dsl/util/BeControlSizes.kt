// Stand-in for the BeDSL control sizes.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeDefault

object BeControlSizes {
  fun getDefaultSize(): BeControlSize = BeControlSizeDefault
}
