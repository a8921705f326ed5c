// Stand-in for the rd IDE model of popups and balloons shown on a client, and where they point.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

enum class BePopupPosition { Below, Above, Left, Right }

abstract class BePopupPositionContext(val position: BePopupPosition?)

class BePopupPositionPointContext(val x: Int, val y: Int, position: BePopupPosition?) : BePopupPositionContext(position)

class BePopupPositionEditorContext(val textControlId: TextControlId, position: BePopupPosition? = null) : BePopupPositionContext(position)

class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, position: BePopupPosition? = null) :
  BePopupPositionContext(position)

enum class BeComponentAnchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER }

class BePopupRelativePoint(val componentId: com.jetbrains.ide.model.uiautomation.UIElementId, val componentAnchor: BeComponentAnchor,
                           val popupAnchor: BeComponentAnchor)

class BePopupPositionComponentContext(val relativePoint: BePopupRelativePoint) : BePopupPositionContext(null)
class BePopupPositionDataContextContext : BePopupPositionContext(null)
class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext(null)
class BePopupPositionFocusContext : BePopupPositionContext(null)
class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext(null)

// A popup shown on a client: its content, title and position; the client answers with a result.
class BeAbstractPopup(val content: com.jetbrains.ide.model.uiautomation.BeControl, val title: String?, val context: BePopupPositionContext?) :
  com.jetbrains.ide.model.uiautomation.BeControl(listOf(content)) {
  @Volatile var isBound: Boolean = false
  val result = Property<com.jetbrains.ide.model.uiautomation.DialogResult?>(null)
  val loaded = Signal<Unit>()
  val resize = Signal<com.jetbrains.ide.model.uiautomation.BeControlSize>()
}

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
  val activePopups = ViewableMap<Int, BeAbstractPopup>()
}
