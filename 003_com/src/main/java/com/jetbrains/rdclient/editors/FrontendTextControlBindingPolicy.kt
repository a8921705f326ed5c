package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

/**
 * Decides whether an editor of the frontend is bound to its text control on the backend. The first policy
 * that is sure decides; when none is, the editor stays local.
 */
interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> =
      ExtensionPointName.create(FrontendTextControlBindingPolicy::class.java.name)

    fun shouldBind(editor: Editor): Boolean {
      // Registration order matters: the first YES or NO wins, and UNSURE passes to the next
      // policy.
      for (policy in EP_NAME.extensionList) {
        when (policy.shouldBind(editor)) {
          ThreeState.YES -> return true
          ThreeState.NO -> return false
          ThreeState.UNSURE -> {}
        }
      }
      // With no policies, or all of them UNSURE, the editor stays local.
      return false
    }
  }
}
