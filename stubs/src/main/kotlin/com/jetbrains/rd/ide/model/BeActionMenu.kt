// Stand-in for the rd models of a context menu shown on a client and of where it is shown.
package com.jetbrains.rd.ide.model

data class BePopupPositionContext(val x: Int, val y: Int)

data class BeActionMenu(
  val rootGroup: ActionRegistrationModel,
  val content: AsyncActionGroupExpandResponse,
  val place: String,
  val positionContext: BePopupPositionContext,
)
