/*
 * Package-level logger categorized under GuestConnection, reachable from Java through the
 * LoggerHolder class.
 */
@file:JvmName("LoggerHolder")

package com.intellij.cwm.guest.connection

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(GuestConnection::class.java)
