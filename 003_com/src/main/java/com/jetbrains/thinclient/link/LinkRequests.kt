package com.jetbrains.thinclient.link

import java.net.URI

// What the link handler asks the connection loop to do.
sealed interface LinkRequest

// The user and the link a connection flow starts with.
class ConnectionFlowArguments(val user: String, val connectLink: URI)
