package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

// Extra data of a project, sent to the client by id.
data class ProjectExtraDataHolder(val id: String, val json: String)

class ProjectExtrasModel {
  /**
   * A signal is fired with no answer, unlike the calls of the other models.
   */
  val sendExtraData = Signal<ProjectExtraDataHolder>()
}
