/*
 * Keeps one contributor per document and project pair and one per editor in concurrent maps, so
 * registration and lookup can run from any thread. A later registration for the same key replaces
 * the earlier contributor, and lookups return null for keys never registered.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

// Sends the markup (highlighters) of documents and editors to a client; each has a contributor that can send it again.
class BackendMarkupHost(val session: ClientAppSession) {
  interface Contributor {
    fun recoverMarkupState()
  }

  /**
   * Keyed by a Pair, so the document and the project are matched by their own equality.
   */
  private val documentContributors = ConcurrentHashMap<Pair<Document, Project>, Contributor>()
  private val editorContributors = ConcurrentHashMap<Editor, Contributor>()

  fun register(document: Document, project: Project, contributor: Contributor) {
    documentContributors[document to project] = contributor
  }

  fun register(editor: Editor, contributor: Contributor) {
    editorContributors[editor] = contributor
  }

  fun getContributor(document: Document, project: Project): Contributor? = documentContributors[document to project]

  fun getContributor(editor: Editor): Contributor? = editorContributors[editor]

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupHost = session.service()
  }
}
