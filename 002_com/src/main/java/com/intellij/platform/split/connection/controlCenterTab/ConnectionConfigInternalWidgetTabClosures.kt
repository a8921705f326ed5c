package com.intellij.platform.split.connection.controlCenterTab

import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult

// The validation rules of the tab's text boxes: each reads its text as a non-negative whole number.
internal class ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(
  private val tab: ConnectionConfigInternalWidgetTab,
) : (String) -> ValidationCheckResult {
  /**
   * Same rule as the property rows, so ping delays and settings accept the same text.
   */
  override fun invoke(text: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(text)
}

internal class ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(
  private val tab: ConnectionConfigInternalWidgetTab,
) : (String) -> ValidationCheckResult {
  override fun invoke(text: String): ValidationCheckResult = tab.intValueTextBoxValidationRule(text)
}
