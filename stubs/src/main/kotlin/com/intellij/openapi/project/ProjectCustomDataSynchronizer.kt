// Stand-in for the host's extension that sends extra project data to clients.
package com.intellij.openapi.project

interface ProjectCustomDataSynchronizer<T : Any> {
  val id: String
}
