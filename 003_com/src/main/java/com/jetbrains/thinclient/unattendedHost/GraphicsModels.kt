/*
 * Converts an AWT graphics configuration into the backend's model: its bounds plus the horizontal
 * scale of its default transform.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration

fun GraphicsConfiguration.toModel(): RemoteGraphicsConfigurationModel =
  RemoteGraphicsConfigurationModel(bounds.x, bounds.y, bounds.width, bounds.height, defaultTransform.scaleX)
