/*
 * Exposes PayloadSerializer, cast to KSerializer<Payload>, through a single accessor.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object SerializerProvider {
  fun serializer(): KSerializer<Payload> {
      return PayloadSerializer as KSerializer<Payload>
  }
}
