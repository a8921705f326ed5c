// Stand-in for the host's per-client file editor manager: it marks which client an editor was opened for.
package com.intellij.openapi.fileEditor

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.util.Key

class ClientFileEditorManager {
  companion object {
    private val CLIENT_ID = Key.create<ClientId>("ClientFileEditorManager.clientId")

    @JvmStatic fun getClientId(editor: FileEditor): ClientId? = editor.getUserData(CLIENT_ID)

    @JvmStatic fun assignClientId(editor: FileEditor, clientId: ClientId?) = editor.putUserData(CLIENT_ID, clientId)
  }
}
