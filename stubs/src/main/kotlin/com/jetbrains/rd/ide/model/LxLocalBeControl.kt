// Stand-in for the rd model of a streamed window's part that the client shows as a control instead of pixels.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxLocalBeControl(val beControl: BeControl)
