package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun exitApplication(): Unit = withContext(Dispatchers.EDT) {
    ApplicationManager.getApplication().exit(/* force = */ false, /* exitConfirmed = */ true, /* restart = */ false)
}
