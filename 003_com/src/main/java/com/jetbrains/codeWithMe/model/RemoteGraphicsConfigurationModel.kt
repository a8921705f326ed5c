package com.jetbrains.codeWithMe.model

// A screen's graphics configuration as the frontend reports it: bounds and scale.
data class RemoteGraphicsConfigurationModel(val x: Int, val y: Int, val width: Int, val height: Int, val scale: Double)
