// Stand-in for the rd requests' scope of changes a request is run in: it gathers the changes pushed into it.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatchItem

class ChangeScope {
  val changes = mutableListOf<RdPatchItem>()

  fun pushChange(item: RdPatchItem) {
    synchronized(changes) { changes += item }
  }
}
