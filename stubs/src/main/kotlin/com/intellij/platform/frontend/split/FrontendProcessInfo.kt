// Stand-in for the host IDE's frontend process info: a frontend started as the session's controller says so
// with -Dfrontend.controller=true, one started as a guest with -Dfrontend.guest=true.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @JvmStatic fun isController(): Boolean = java.lang.Boolean.getBoolean("frontend.controller")
  @JvmStatic val isGuest: Boolean get() = java.lang.Boolean.getBoolean("frontend.guest")
}
