/*
 * Exposes one internal Logger, created once with LogHolder as its category.
 */
package com.jetbrains.thinclient.bootstrap.logging

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = com.intellij.openapi.diagnostic.logger<LogHolder>()
