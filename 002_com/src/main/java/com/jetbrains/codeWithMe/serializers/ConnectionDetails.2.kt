/*
 * Holds one connection's settings as a kotlinx-serializable record, with both URIs encoded through
 * UriSerializer.
 */
package com.jetbrains.codeWithMe.serializers

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Fields that default to null may be left out of input, but every other field must be present when
 * decoding.
 */
@Serializable
data class ConnectionDetails(
    val name: String,
    val description: String? = null,
    @Serializable(with = UriSerializer::class)
    val hostUri: URI,
    @Serializable(with = UriSerializer::class)
    val remoteUri: URI,
    val credentials: Credentials? = null,
    val capabilities: Set<Participant>,
    val token: String? = null,
    val endpoints: List<Payload>,
    val port: Int? = null,
    val options: Endpoint? = null
) {
    companion object
}
