/*
 * Hands callers ModeSerializer typed as KSerializer<Mode> through an unchecked generic cast.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object ModeSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<Mode> = ModeSerializer as KSerializer<Mode>
}
