// Stand-in for the host IDE's editor.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder

interface Editor : UserDataHolder {
  val isDisposed: Boolean get() = false
}
