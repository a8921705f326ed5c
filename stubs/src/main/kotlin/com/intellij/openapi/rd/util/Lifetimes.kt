// Stand-in for the host IDE's lifetime of a disposable: it ends when the disposable is disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.getLifetime(): Lifetime = LifetimeDefinition().also { definition ->
  Disposer.register(this) { definition.terminate() }
}
