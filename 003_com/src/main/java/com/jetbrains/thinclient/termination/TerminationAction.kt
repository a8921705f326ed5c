/*
 * Contract for a termination action: a message string plus a suspending step run afterwards.
 */
package com.jetbrains.thinclient.termination

interface TerminationAction {
    val message: String

    suspend fun runAfterTermination()
}
