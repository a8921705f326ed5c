/*
 * Describes a client product as serializable data: its name, version, download locations,
 * participant modules, optional plugins and extra information.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.Serializable

/**
 * Kotlin code that reads clientUrl or jreUrl fails to compile, but both are still serialized.
 * Fields with null defaults may be absent from the input when it is decoded.
 */
@Serializable
data class ClientDescriptor(
    val productName: String,
    val version: String,
    @Deprecated(
        message = "Do not use, only compatibleClientUrl defines a unique ID for client",
        level = DeprecationLevel.ERROR,
    )
    val clientUrl: String,
    val compatibleClientUrl: String?,
    @Deprecated(
        message = "Do not use, only compatibleJreUrl defines a unique ID for jre",
        level = DeprecationLevel.ERROR,
    )
    val jreUrl: String?,
    val modules: Set<Participant>,
    val plugins: List<Payload>? = null,
    val compatibleJreUrl: String? = null,
    val extraInfo: String? = null,
)
