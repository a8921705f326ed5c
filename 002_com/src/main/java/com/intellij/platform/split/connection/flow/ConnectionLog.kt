/*
 * Provides one shared logger for this package, registered under the ConnectionFlow class name.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger

object ConnectionLog {
    val logger = Logger.getInstance(ConnectionFlow::class.java)
}
