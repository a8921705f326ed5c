package com.jetbrains.rdserver.unattendedHost

class UnattendedHostNoLobbyStarter : UnattendedHostStarter() {
    override fun getLegacyCommandName(): String = commandName

    companion object {
        private val commandName = ""
    }
}
