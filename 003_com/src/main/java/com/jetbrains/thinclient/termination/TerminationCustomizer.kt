/*
 * Extension contract for supplying an optional termination action by suspending. The companion
 * builds the extension point name once, by XOR-decoding a stored string, and creates the extension
 * point through ExtensionPointName.create.
 */
package com.jetbrains.thinclient.termination

import com.intellij.openapi.extensions.ExtensionPointName

interface TerminationCustomizer {
    suspend fun getTerminationActionSuspending(): TerminationAction?

    companion object TerminationCustomizerHolder {
        val extensionPoint: ExtensionPointName<TerminationCustomizer>

        init {
            // the name is stored XOR-encoded
            val xs = "".toCharArray()
            for (i in xs.indices) {
                val key = when (i % 7) { 0 -> 25; 1 -> 22; 2 -> 86; 3 -> 16; 4 -> 72; 5 -> 3; else -> 24 }
                xs[i] = (xs[i].code xor (66 xor key)).toChar()
            }
            extensionPoint = ExtensionPointName.create<TerminationCustomizer>(xs.concatToString().intern())
        }
    }
}
