// Stand-in for the host's factory that keeps one presentation per action, made from its template.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import java.util.concurrent.ConcurrentHashMap

open class PresentationFactory {
  private val presentations = ConcurrentHashMap<AnAction, Presentation>()

  fun getPresentation(action: AnAction): Presentation = presentations.computeIfAbsent(action) { it.templatePresentation.clone() }
}
