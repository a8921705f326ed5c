package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.ide.model.TextControlId

/**
 * Gives the documentation targets of the frontend's editors; a new target ends the previous one's session.
 */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  /**
   * Each lifetime handed out nests in the project's, so closing the project also ends the current
   * documentation session.
   */
  private val lifetimes = SequentialLifetimes(project.lifetime)

  /**
   * Reading this has an effect: each read ends the lifetime that the previous read gave. Read it
   * once per session and keep the result.
   */
  val nextLifetime: Lifetime
    get() = lifetimes.next()

  /**
   * A new target is made on every call; nothing is cached per editor or offset.
   */
  fun documentationTarget(editorId: TextControlId, offset: Int): ThinClientDocumentationTarget =
    ThinClientDocumentationTarget(this, editorId, offset)
}
