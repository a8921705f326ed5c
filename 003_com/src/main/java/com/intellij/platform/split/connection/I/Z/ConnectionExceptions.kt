package com.intellij.platform.split.connection.I.Z

// A connection failure not worth retrying against the same host.
class P(message: String?) : Exception(message)

// A connection failure that a new attempt may get past.
class I(message: String?) : Exception(message)
