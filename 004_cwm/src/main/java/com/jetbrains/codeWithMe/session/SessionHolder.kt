package com.jetbrains.codeWithMe.session

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

// Holds the session that a connection serves, while the connection lives
class SessionHolder {
  val session: Property<Any?> = Property(null)

  fun hold(lifetime: Lifetime, value: Any) {
    session.value = value
    // Clears only if the value is still this one, so a later hold is not undone.
    lifetime.onTermination { if (session.value === value) session.value = null }
  }
}
