/*
 * Wraps a port number as a PortValueType; as a data class, equality and hashing depend only on
 * portNumber.
 */
package com.jetbrains.rdserver.tracing

internal data class PortId(val portNumber: Int) : PortValueType
