/*
 * Holds connection details as a kotlinx.serialization data class: client and JRE keys, optional
 * endpoints, product name, URLs, settings, participants and a message. Only properties with
 * defaults may be left out of encoded input, and reading the error-level deprecated version or
 * jreUrl from Kotlin fails to compile.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.Serializable

/**
 * Under default decoding settings, version, clientUrl, jreUrl, endpoints and participants must
 * appear in the input because they have no defaults, even where their type is nullable.
 */
@Serializable
data class ConnectionDetails(
  val clientKey : String,
  val jreKey : String,
  val clientEndpoint: Endpoint? = null,
  val jreEndpoint: Endpoint? = null,
  val productName : String,
  @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val version : String,
  val clientUrl: String?,
  @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreUrl: String?,
  val settings : Settings? = null,
  val endpoints : List<Endpoint>,
  val endpoint : Endpoint? = null,
  val message: AMessage? = null,
  val participants: Set<Participant>,
  val label: String? = null,
  val extra: String? = null,
  val extraEndpoint: Endpoint? = null,
)
