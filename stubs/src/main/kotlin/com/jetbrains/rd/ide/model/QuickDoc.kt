// Stand-in for the rd IDE model of quick documentation: the backend opens a session for an offset in a text
// control and answers the links of its documentation.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class TextControlId(val id: String, val documentId: RdDocumentId = RdDocumentId(id))

data class SessionRequest(val editorId: TextControlId, val offset: Int)

class QuickDocElementInfo(val locationText: String?, val locationIcon: IconModel?, val descriptionHtml: RdRichText?)

class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo?>()
}

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession?>()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }

// An icon as the backend sends it: the path of an image resource.
class IconModel(val path: String)

// Text made of parts, each with its own colour (null: the default one).
class RdRichText(val parts: List<Part>) {
  class Part(val text: String, val foreground: java.awt.Color?)
}
