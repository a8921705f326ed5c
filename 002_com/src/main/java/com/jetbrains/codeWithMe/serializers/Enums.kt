/*
 * Declares serializable enums that have only an Unknown entry so far. Five of them use
 * LenientEnumSerializer, so any unrecognised name decodes to Unknown. Kind uses
 * FallbackEnumSerializer, and ConnectionRole uses the plain generated serializer.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.Serializable

// Only the fallback entry of these enums is named in the code.
@Serializable(with = FallbackEnumSerializer::class)
enum class Kind { Unknown }

@Serializable(with = ChannelSerializer::class)
enum class Channel { Unknown }

@Serializable(with = ModeSerializer::class)
enum class Mode { Unknown }

@Serializable(with = PermissionSerializer::class)
enum class Permission { Unknown }

@Serializable(with = ScopeSerializer::class)
enum class Scope { Unknown }

@Serializable(with = StatusSerializer::class)
enum class Status { Unknown }

/**
 * With the generated serializer, any name other than Unknown fails to decode with an exception
 * instead of falling back.
 */
@Serializable
enum class ConnectionRole { Unknown }

/**
 * Each object passes the enum's full values array, so a newly added entry becomes readable by name
 * with no further change.
 */
object ChannelSerializer : LenientEnumSerializer<Channel>(Channel.values(), Channel.Unknown)
object ModeSerializer : LenientEnumSerializer<Mode>(Mode.values(), Mode.Unknown)
object PermissionSerializer : LenientEnumSerializer<Permission>(Permission.values(), Permission.Unknown)
object ScopeSerializer : LenientEnumSerializer<Scope>(Scope.values(), Scope.Unknown)
object StatusSerializer : LenientEnumSerializer<Status>(Status.values(), Status.Unknown)
