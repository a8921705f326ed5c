package com.jetbrains.rdserver.portForwarding.persist

// Saves each added direct port through the persistent manager.
internal class PerProjectDirectPortForwardingPersistentComponentReloadPortsInternalAddPortsClosure :
    suspend (ForwardedPortInfo) -> Unit {
    override suspend fun invoke(info: ForwardedPortInfo) {
        PortForwardingPersistentManager.getInstance().saveDirectPort(info)
    }
}
