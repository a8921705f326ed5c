/*
 * Shares one logger, named after SocketConnection, across the retry package.
 */
package com.intellij.platform.split.connection.retry

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(SocketConnection::class.java)
