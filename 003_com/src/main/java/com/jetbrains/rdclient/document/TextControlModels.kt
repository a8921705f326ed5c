package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.platform.util.userData

// The backend text control an editor is bound to; none while the editor is local.
var Editor.textControlModel: TextControlModel? by userData()
