/*
 * An Exception subclass whose only state is the message passed to it.
 */
package com.intellij.platform.split.connection.core.transport.errors

class TransportException(message: String) : Exception(message)
