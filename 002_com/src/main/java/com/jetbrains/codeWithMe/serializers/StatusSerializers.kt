/*
 * Supplies StatusSerializer as KSerializer<Status>, with no runtime check of the Status argument.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object StatusSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<Status> = StatusSerializer as KSerializer<Status>
}
