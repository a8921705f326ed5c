/*
 * Subclass of UnattendedHostStarter whose legacyCommandName getter returns a private constant kept
 * in its companion object.
 */
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostHeadlessStarter : UnattendedHostStarter() {
    override val legacyCommandName: String? get() = commandName

    companion object {
        private val commandName = ""
    }
}
