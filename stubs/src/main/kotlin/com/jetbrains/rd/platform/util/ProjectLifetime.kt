// Stand-in for the rd platform's project lifetime: made once per project, it ends when the project is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.getLifetime
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime

private val LIFETIME_KEY = Key.create<Lifetime>("project lifetime")

val Project.lifetime: Lifetime
  get() = synchronized(this) {
    getUserData(LIFETIME_KEY) ?: getLifetime().also { putUserData(LIFETIME_KEY, it) }
  }
