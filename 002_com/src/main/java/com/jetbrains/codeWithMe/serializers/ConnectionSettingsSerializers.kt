/*
 * Exposes the backup property of SettingsSerializer, cast without a check, as the KSerializer for
 * ConnectionSettings.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object ConnectionSettingsSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<ConnectionSettings> = SettingsSerializer.backup as KSerializer<ConnectionSettings>
}
