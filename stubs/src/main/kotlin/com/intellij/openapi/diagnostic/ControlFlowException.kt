// Stand-in for the host IDE's marker of exceptions that steer control flow and are not logged as errors.
package com.intellij.openapi.diagnostic

interface ControlFlowException
