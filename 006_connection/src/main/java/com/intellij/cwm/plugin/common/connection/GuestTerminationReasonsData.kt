/*
 * Why a guest's session ended, with an optional message that may be null.
 */
package com.intellij.cwm.plugin.common.connection

import com.jetbrains.codeWithMe.model.GuestTerminationReason

data class GuestTerminationReasonsData(val message: String?, val reason: GuestTerminationReason)
