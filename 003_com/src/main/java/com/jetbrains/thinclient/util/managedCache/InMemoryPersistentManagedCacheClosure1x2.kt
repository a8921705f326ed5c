/*
 * Suspending callback that clears the owner's map while holding the owner's lock, serializing it
 * with other locked access.
 */
package com.jetbrains.thinclient.util.managedCache

import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCacheClosure1x2(private val owner: InMemoryPersistentManagedCache) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        owner.lock.withLock {
            owner.map.clear()
        }
    }
}
