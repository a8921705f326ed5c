package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

// The Swing panel that shows a remote-UI panel the backend draws.
open class LuxFrontendPanel(val luxId: Int) : JPanel()
