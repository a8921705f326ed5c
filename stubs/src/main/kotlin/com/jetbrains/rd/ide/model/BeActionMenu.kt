// Stand-in for the rd models of a context menu shown on a client (where it is shown: BePopupPositionContext).
package com.jetbrains.rd.ide.model

data class BeActionMenu(
  val rootGroup: ActionRegistrationModel,
  val content: AsyncActionGroupExpandResponse,
  val place: String,
  val positionContext: BePopupPositionContext,
)
