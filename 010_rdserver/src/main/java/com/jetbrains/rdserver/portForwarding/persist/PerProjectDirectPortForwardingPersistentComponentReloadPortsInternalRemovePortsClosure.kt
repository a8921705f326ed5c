package com.jetbrains.rdserver.portForwarding.persist

// Removes each dropped direct port through the persistent manager.
internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalRemovePortsClosure :
    suspend (ForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().removeDirectPort(info)
    }
}
