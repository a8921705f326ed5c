/*
 * A sealed type, so its subtypes must share this package and module.
 */
package com.jetbrains.rdserver.tracing

internal sealed interface PortValueType
