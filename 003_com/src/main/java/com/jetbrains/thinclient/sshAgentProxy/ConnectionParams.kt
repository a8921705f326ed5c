package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

enum class ForwardingType { LocalAgent, SpecifiedKey }

enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

// How the backend's agent requests are answered: by the local agent, or by an isolated one with one key file.
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.LocalAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  /**
   * A blank or whitespace-only filePath counts as unset, so "  " with an autodetected "/k" gives
   * "/k". The result is never null: with neither path set it is empty.
   */
  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath ?: ""
}
