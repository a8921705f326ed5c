package com.jetbrains.codeWithMe.model

import java.util.UUID

/** A log archive sent to the other side under its transfer id. */
data class LogFileData(val name: String, val uuid: UUID)
