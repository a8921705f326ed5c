package com.intellij.platform.split.connection.protocol.server.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

// Server side of a full-form connection: starts a session bound to the given lifetime.
abstract class FULL_FORM_CONNECTION_SERVICE {
  abstract suspend fun startSessionImpl(lifetime: LifetimeDefinition)
}
