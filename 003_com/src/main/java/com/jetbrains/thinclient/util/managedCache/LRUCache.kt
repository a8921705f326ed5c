/*
 * Access-ordered map that evicts its least recently used entry once its size exceeds a limit read
 * from the registry when the map is constructed.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.registry.Registry

/**
 * Passing true orders entries by access, so reads also refresh an entry's position.
 */
internal class LRUCache<K : Any, V> : LinkedHashMap<K, V>(10, 0.8f, true) {
    private val MAX_IN_MEMORY_CACHE_SIZE = Registry.intValue(registryKeyName)

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
        // Runs after each insertion: with a limit of 3, a fourth put makes the size 4, which is
        // greater than 3, so the eldest entry is dropped.
        return size > MAX_IN_MEMORY_CACHE_SIZE
    }

    companion object {
        private val registryKeyName: String = decode("")

        // XOR-decodes the stored registry key
        private fun decode(encoded: String): String {
            val chars = encoded.toCharArray()
            for (i in chars.indices) {
                val key = when (i % 7) {
                    0 -> 34
                    1 -> 68
                    2 -> 112
                    3 -> 27
                    4 -> 54
                    5 -> 68
                    else -> 58
                }
                chars[i] = (chars[i].code xor (77 xor key)).toChar()
            }
            return String(chars).intern()
        }
    }
}
