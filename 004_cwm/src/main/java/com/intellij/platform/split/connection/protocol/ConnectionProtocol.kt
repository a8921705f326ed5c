package com.intellij.platform.split.connection.protocol

// The protocol spoken over a connection
class ConnectionProtocol(val name: String)
