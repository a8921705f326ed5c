// Stand-in for the rd model's root of a project shared with a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

class Solution {
  val writeLockAcquired = Signal<WriteLockInfo>()
}
