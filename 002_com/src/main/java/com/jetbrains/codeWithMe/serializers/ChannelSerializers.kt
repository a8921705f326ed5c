/*
 * Exposes ChannelSerializer as a KSerializer<Channel> through an unchecked cast.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object ChannelSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<Channel> = ChannelSerializer as KSerializer<Channel>
}
