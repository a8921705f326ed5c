// Stand-in for the rd models of a streamed window's input events, as a client sends them (AWT ids, times, modifiers),
// and the windows they name.
package com.jetbrains.rd.ide.model

class LxKeyEvent(componentId: Int, val id: Int, val time: Long, val modifiers: Int, val keyCode: Int, val keyChar: Char)
  : LxEvent("key", componentId)

open class LxMouseEventBase(componentId: Int, val id: Int, val time: Long, val modifiers: Int, val x: Int, val y: Int,
                            val clickCount: Int, val button: Int) : LxEvent("mouse", componentId)

class LxInputMethodEvent(componentId: Int, val id: Int, val time: Long, val text: String, val committedCount: Int,
                         val selectPreviousCharacter: Boolean) : LxEvent("inputMethod", componentId)

class LxWindowEvent(componentId: Int, val id: Int, val opposite: LxWindowRef?) : LxEvent("window", componentId)

abstract class LxWindowRef
class LxIdeFrameRef : LxWindowRef()
class LxNonLuxWindowRef : LxWindowRef()
class LxLuxWindowRef(val id: Int) : LxWindowRef()
class LxPopupWindowRef(val id: Int) : LxWindowRef()
