package com.jetbrains.rdserver.unattendedHost

class UnattendedHostHeadlessStarter : UnattendedHostStarter() {
    override fun getLegacyCommandName(): String = commandName

    companion object {
        private val commandName = ""
    }
}
