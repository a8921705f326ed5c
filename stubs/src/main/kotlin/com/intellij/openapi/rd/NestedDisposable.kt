// Stand-in for the host IDE's disposable of a lifetime: disposed when the lifetime ends.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * debugName is ignored here, while the host uses it to name the disposable.
 */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable()
  onTermination { Disposer.dispose(disposable) }
  return disposable
}

// A lifetime that ends when this disposable is disposed (or earlier, when terminated).
fun Disposable.defineNestedLifetime(): com.jetbrains.rd.util.lifetime.LifetimeDefinition {
  val definition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
  if (Disposer.isDisposed(this)) definition.terminate()
  else Disposer.register(this) { definition.terminate() }
  return definition
}
