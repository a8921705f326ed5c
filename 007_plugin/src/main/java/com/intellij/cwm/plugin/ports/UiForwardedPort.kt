/*
 * A forwarded-port row: the port as editable text, and the type as any enum constant.
 */
package com.intellij.cwm.plugin.ports

class UiForwardedPort(var port: String, val type: Enum<*>)
