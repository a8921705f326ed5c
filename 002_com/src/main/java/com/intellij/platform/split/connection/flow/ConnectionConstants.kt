/*
 * Declares a class that cannot be instantiated, with an empty companion object as its only member.
 */
package com.intellij.platform.split.connection.flow

internal class ConnectionConstants private constructor() {
    companion object
}
