package com.intellij.platform.split.connection.frames.retry

import com.intellij.platform.split.connection.retry.Connection2

/** A connection that outlives its transports: one replaces the other under it. */
interface CompositeConnection : Connection2
