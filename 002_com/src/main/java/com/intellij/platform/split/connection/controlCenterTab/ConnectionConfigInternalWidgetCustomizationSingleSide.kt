package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

/** A tab of the control centre, shown on one side of the split (host or client). */
interface ConnectionConfigInternalWidgetCustomizationSingleSide {
  fun isAvailable(project: Project): Boolean

  fun getControl(lifetime: Lifetime, project: Project): BeControl

  companion object {
    /**
     * The extension point is named after this interface's fully qualified class name;
     * registrations must use that name.
     */
    val EP_NAME: ExtensionPointName<ConnectionConfigInternalWidgetCustomizationSingleSide> =
      ExtensionPointName.create(ConnectionConfigInternalWidgetCustomizationSingleSide::class.java.name)
  }
}

enum class PingKind {
  DIRECT, UI;

  /**
   * Just the constant's name, "DIRECT" or "UI".
   */
  val description: String get() = name
}
