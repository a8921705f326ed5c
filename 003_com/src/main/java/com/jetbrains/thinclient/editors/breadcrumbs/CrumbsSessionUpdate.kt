/*
 * Sets a new breadcrumb session at an offset on the editor's text control model.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel

internal fun Editor.setCrumbsSession(offset: Int) {
  // If the model or its crumbs session is null, nothing is set.
  textControlModel
    ?.crumbsSession
    ?.set(CrumbSession(offset, 0))
}
