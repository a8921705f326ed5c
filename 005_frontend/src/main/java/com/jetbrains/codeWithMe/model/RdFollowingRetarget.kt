/*
 * Carries a retarget: fromUser now follows toUser, and the two are compared by value.
 */
package com.jetbrains.codeWithMe.model

data class RdFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)
