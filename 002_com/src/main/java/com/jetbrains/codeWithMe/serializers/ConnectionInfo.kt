/*
 * Holds connection settings as a kotlinx-serializable value in which only host is required.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.Serializable

/**
 * Input may omit any field except host, and omitted fields decode as null.
 */
@Serializable
data class ConnectionInfo(
  val host: String,
  val user: String? = null,
  val path: String? = null,
  val key: String? = null,
  val label: String? = null,
  val extra: String? = null,
)
