// Stand-in for the host's listener of read and write actions.
package com.intellij.openapi.application

interface ApplicationListener {
  fun writeActionStarted(action: Any) {}
  fun writeActionFinished(action: Any) {}
}
