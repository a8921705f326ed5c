package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property

// The unattended host's control model: the licensing facade the frontend reports, as JSON.
class CodeWithMeUnattendedHostControlModel {
  /**
   * Null until the frontend reports a facade; holds the raw JSON text.
   */
  val licensingFacadeJson = Property<String?>(null)
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
