// Stand-in for the host IDE's cancellation exception.
package com.intellij.openapi.progress

import com.intellij.openapi.diagnostic.ControlFlowException

open class ProcessCanceledException @JvmOverloads constructor(cause: Throwable? = null) : RuntimeException(cause), ControlFlowException
