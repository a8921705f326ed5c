package com.jetbrains.codeWithMe.serializers

/**
 * Serializer for [Kind] with [Kind.Unknown] as its fallback value.
 */
class FallbackEnumSerializer : LenientEnumSerializer<Kind>(Kind.values(), Kind.Unknown)
