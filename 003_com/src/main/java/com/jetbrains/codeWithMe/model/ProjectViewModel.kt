/*
 * Reactive model of project view panes: each pane has a property holding the root of a node tree
 * and a signal that carries drop actions, each naming a target id with an action type and an order
 * type.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

// Project view pane model: the backend's tree of a pane and the drops the client asks it to run.
class ProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
) {
  /**
   * Null until a tree is set.
   */
  val root = Property<ProjectViewNodeModel?>(null)
  /**
   * Fires once for each requested drop; the subclasses carry either ids or file strings.
   */
  val runDndAction = Signal<DndAction>()
}

/**
 * Children default to an empty list, the target type to Default and path to null.
 */
class ProjectViewNodeModel(
  val id: Int,
  val name: String,
  val children: List<ProjectViewNodeModel> = emptyList(),
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
  val path: String? = null,
)

abstract class DndAction(val targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType)

class DndItemsInsideSelf(val ids: List<Int>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  DndAction(targetId, actionType, orderType)

class DndFileFromClientFsToBackend(val files: List<String>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  DndAction(targetId, actionType, orderType)
