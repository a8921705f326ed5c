package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

// Told when SSH agent forwarding is switched on or off.
fun interface SshAgentForwardingSettingsListener {
  /**
   * Subscribers get only the new value, not the old one.
   */
  fun forwardingEnabledChanged(enabled: Boolean)

  companion object {
    // The topic is named after the interface's full class name, so publishers and subscribers meet
    // on it by type.
    val TOPIC: Topic<SshAgentForwardingSettingsListener> =
      Topic.create(SshAgentForwardingSettingsListener::class.java.name, SshAgentForwardingSettingsListener::class.java)
  }
}
