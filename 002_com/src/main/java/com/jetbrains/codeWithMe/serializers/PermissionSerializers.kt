/*
 * Returns PermissionSerializer as KSerializer<Permission>; the Permission type argument is not
 * checked at runtime.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object PermissionSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<Permission> = PermissionSerializer as KSerializer<Permission>
}
