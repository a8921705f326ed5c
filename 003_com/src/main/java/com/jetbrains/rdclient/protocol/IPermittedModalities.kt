/*
 * Keeps one process-wide set of modality states, seeded with NON_MODAL;
 * allowPumpProtocolUnderCurrentModality adds the caller's current modality under the set's lock.
 */
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState

// The modalities under which protocol messages may be pumped.
interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()

  companion object {
    private val instance = object : IPermittedModalities {
      // A HashSet, so adding a modality already present changes nothing.
      private val permitted = HashSet<ModalityState>(listOf(ModalityState.NON_MODAL))

      override fun allowPumpProtocolUnderCurrentModality() {
        synchronized(permitted) { permitted.add(ModalityState.current()) }
      }
    }

    fun getInstance(): IPermittedModalities = instance
  }
}
