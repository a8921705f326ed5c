/*
 * Extends ConnectionControl with setters for a boolean state and a nullable delay.
 */
package com.intellij.platform.split.connection.flow

interface Scheduler : ConnectionControl {
    fun setState(state: Boolean)

    fun setDelay(time: kotlin.time.Duration?)
}
