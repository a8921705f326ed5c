/*
 * Extends UnattendedHostStarter, answering legacyCommandName on every read with this class's own
 * private companion constant.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {
    override val legacyCommandName: String? get() = commandName

    companion object {
        private val commandName = ""
    }
}
