package com.jetbrains.rdserver.lux.util

import com.intellij.util.application

/** The streamed-UI diagnostics run only in internal mode. */
internal fun isInternal(): Boolean = application.isInternal
