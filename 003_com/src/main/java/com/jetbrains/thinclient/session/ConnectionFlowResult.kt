package com.jetbrains.thinclient.session

// What starting a connection flow for a link gave.
interface ConnectionFlowResult

// The link's connection is already up.
object ConnectionSuccess : ConnectionFlowResult

// The client and the host are of builds that don't go together.
class VersionMismatch(val clientBuild: String, val hostBuild: String) : ConnectionFlowResult

// ClientSession2 is the same role as ClientSession.
typealias ClientSession2 = ClientSession
