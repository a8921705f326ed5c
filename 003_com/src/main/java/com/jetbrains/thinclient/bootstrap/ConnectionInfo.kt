package com.jetbrains.thinclient.bootstrap

import java.net.URI

// Where the client connects: the backend's link.
data class ConnectionInfo(val uri: URI) {
  /**
   * Java-style accessor next to the property's own getter; both return the same URI.
   */
  fun uri(): URI = uri
}
