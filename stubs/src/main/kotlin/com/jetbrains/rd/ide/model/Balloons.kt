// Stand-in for the rd IDE model of popups and balloons shown on a client, and where they point.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

enum class BePopupPosition { Below, Above, Left, Right }

abstract class BePopupPositionContext(val position: BePopupPosition?)

class BePopupPositionPointContext(val x: Int, val y: Int, position: BePopupPosition?) : BePopupPositionContext(position)

class BePopupPositionEditorContext(val textControlId: TextControlId, position: BePopupPosition?) : BePopupPositionContext(position)

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, position: BePopupPosition?) :
  BePopupPositionContext(position)

class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, position: BePopupPosition?) :
  BePopupPositionContext(position)

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

class BeBalloonSettings(val title: String?)

class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context = Property<BePopupPositionContext?>(null)
  /** The client hides the balloon: true when it was closed with OK. */
  val hideWithResult = Signal<Boolean>()
  val updateLayout = Signal<Unit>()
}

// A client's model of the backend's balloons, by id.
class BeUiModel {
  val beBalloons = ViewableMap<Int, BeBalloon>()
}
