package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

/** The telemetry scope of the remote development host. */
@JvmField
val RDCT: Scope = Scope("rdct")
