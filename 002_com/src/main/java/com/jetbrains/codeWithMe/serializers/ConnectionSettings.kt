/*
 * Describes one connection as an immutable value that kotlinx.serialization can encode and decode.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.Serializable

/**
 * Decoding fails if any of the five parameters without defaults is missing; absent others become
 * null, or false for active.
 */
@Serializable
data class ConnectionSettings(
    val projectName: String, val hostName: String, val role: ConnectionRole,
    val token: String? = null, val altToken: String? = null,
    val endpoint: Endpoint, val fallbackEndpoint: Endpoint, val active: Boolean = false,
    val links: List<Endpoint>? = null, val backup: Endpoint? = null,
    val options: AMessage? = null, val participants: Set<Participant>? = null,
    val readOnly: Boolean? = null, val description: String? = null, val metadata: Map<String, String>? = null,
    val region: String? = null, val secure: Boolean? = null
)
