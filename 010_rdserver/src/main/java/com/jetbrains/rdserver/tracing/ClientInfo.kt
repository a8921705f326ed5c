/*
 * A connecting client's name and address, equal by value.
 */
package com.jetbrains.rdserver.tracing

data class ClientInfo(val name: String, val address: String)
