/*
 * Supplies ScopeSerializer typed as KSerializer<Scope> through an unchecked generic cast.
 */
package com.jetbrains.codeWithMe.serializers

import kotlinx.serialization.KSerializer

object ScopeSerializers {
	@Suppress("UNCHECKED_CAST")
	fun serializer(): KSerializer<Scope> = ScopeSerializer as KSerializer<Scope>
}
