// Stand-in for the rd framework's scheduler: the thread or queue where handlers run.
package com.jetbrains.rd.util.reactive

fun interface IScheduler {
  fun queue(action: () -> Unit)
}
