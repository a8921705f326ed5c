package com.jetbrains.thinclient.starter

import com.intellij.ui.ExperimentalUI

suspend fun saveNewUiAndClearFlag(starter: ThinClientStarterBase) {
    // The current UI value is only saved when the starter's flow flag is absent
    if (ThinClientStarterBase.flowFlag() == null) {
        ExperimentalUI.getInstance().saveCurrentValueAndReapplyDefaultLaf()
    }
    starter.needsToStoreNewUiInStart = false
}
