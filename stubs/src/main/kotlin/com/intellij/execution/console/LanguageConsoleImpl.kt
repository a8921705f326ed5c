// Stand-in for the host IDE's language console: a history editor above an input editor.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor

open class LanguageConsoleImpl(historyEditor: Editor, val consoleEditor: Editor) : ConsoleViewImpl(historyEditor)
