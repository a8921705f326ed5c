package com.intellij.remoteDev.tests

// Lets a test wait until the protocol events of the remote sessions are delivered.
interface LambdaTestBridge {
  suspend fun syncProtocolEvents()
}
