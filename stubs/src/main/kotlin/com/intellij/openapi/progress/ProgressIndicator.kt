// Stand-in for the host IDE's progress indicator of a running process.
package com.intellij.openapi.progress

interface ProgressIndicator
