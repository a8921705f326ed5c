package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import javax.swing.Icon

// The host's status as the control-centre label shows it: an icon (none: no status) and its description.
data class StatusLabelUpdate(val kind: Icon?, val description: String?)

// The control-centre label action's keys: its presentation carries the host's status under STATUS_KEY.
class UnattendedHostMenuLabelAction {
  companion object {
    /**
     * Readers and writers must share this instance; a key created again with the same name is a
     * different key.
     */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.STATUS_KEY")
  }
}
