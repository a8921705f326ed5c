/*
 * Runs a suspending block by wrapping it with the caller's scope and the stored context in a
 * ScopedBlock, then reflectively invoking a looked-up method on the stored target with that
 * wrapper among the arguments; the call itself does not suspend here.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.ide.I.Z.Ia as IdTable
import com.jetbrains.codeWithMe.model.ArgPacker as MethodLookup
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

internal class ReflectiveLauncher(
    private val target: IdTable,
    private val context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Unit,
) {
    suspend fun launch(scope: CoroutineScope) {
        val wrapper = ScopedBlock(scope, context, block)
        // The argument array and the target method are both resolved through keyed lookups
        val args = MethodLookup.packArgs(65841296387870L xor 0x61bb7b37ff1dL, wrapper)
        val lookup = MethodLookup.findMethod(3072113753171919974L, 65841296387870L)
        try {
            lookup.invoke(target, *args)
        } catch (t: InvocationTargetException) {
            // Rethrows the exception raised inside the invoked method, so callers see the original
            // failure instead of the reflection wrapper.
            throw t.targetException
        }
    }
}
