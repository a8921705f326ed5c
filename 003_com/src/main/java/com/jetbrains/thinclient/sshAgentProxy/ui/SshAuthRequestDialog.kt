package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

/**
 * Asks the user whether the backend process may use the agent. Without a screen nobody can answer, so it is
 * refused.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val state: AuthDialogState,
  private val requesterProcess: SshRequesterProcessInfo,
) {
  fun show(): Int {
    // This is checked first because a Swing dialog cannot open without a display; headless always
    // means refusal.
    if (GraphicsEnvironment.isHeadless()) return DialogWrapper.CANCEL_EXIT_CODE
    val answer = JOptionPane.showConfirmDialog(null, requesterProcess.description, null, JOptionPane.OK_CANCEL_OPTION)
    // Closing the window counts as a refusal, the same as Cancel.
    return if (answer == JOptionPane.OK_OPTION) DialogWrapper.OK_EXIT_CODE else DialogWrapper.CANCEL_EXIT_CODE
  }

  // The confirm dialog offers no other choice, so the state keeps what it had.
  fun applyChangesToState() {
  }
}
