// Stand-in for the host's completion popup: its items in the order shown.
package com.intellij.codeInsight.lookup.impl

import com.intellij.codeInsight.lookup.LookupElement
import java.util.concurrent.CopyOnWriteArrayList

class LookupImpl {
  val items: MutableList<LookupElement> = CopyOnWriteArrayList()
}
