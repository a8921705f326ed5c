package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

// The client property that marks a component sent to a client as a direct transfer control.
const val DIRECT_TRANSFER_KEY: String = "rdserver.directTransfer"

// A component is under direct transfer when it, or a component it lies in, is marked so.
fun Component.isUnderDirectTransfer(): Boolean =
  generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }
