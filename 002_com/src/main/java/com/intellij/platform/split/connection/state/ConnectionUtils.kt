/*
 * Holds no members, and the private constructor prevents any instance from being created.
 */
package com.intellij.platform.split.connection.state

class ConnectionUtils private constructor()
