/*
 * Reads and writes enums as plain strings. serialize writes value.name, and deserialize scans the
 * given values for an exact match.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes an enum by name and reads an unknown name as [fallback]. */
open class LenientEnumSerializer<T : Enum<T>>(private val values: Array<T>, private val fallback: T) : KSerializer<T> {
  /**
   * Named after the enum's Java class and marked STRING, matching the encodeString/decodeString
   * pair used below.
   */
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor(fallback.declaringJavaClass.name, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)

  override fun deserialize(decoder: Decoder): T {
    val name = decoder.decodeString()
    // The match is case-sensitive: "Unknown" finds its entry, but "unknown" or "Other" both return
    // fallback.
    return values.firstOrNull { it.name == name } ?: fallback
  }
}
