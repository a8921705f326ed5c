/*
 * Exposes one shared top-level logger, registered under the LoggerOwner class.
 */
package com.jetbrains.thinclient.logging

import com.intellij.openapi.diagnostic.Logger

val log: Logger = Logger.getInstance(LoggerOwner::class.java)
