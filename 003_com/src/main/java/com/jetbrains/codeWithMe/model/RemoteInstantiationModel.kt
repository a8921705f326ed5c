package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.Solution

// The host's fingerprints, as the backend reports them (null: unknown).
class FingerprintsData(val fingerprints: List<String>?)

// The backend's remote-instantiation model of a project.
class RemoteInstantiationModel {
  val fingerprintsData = RdCall<Unit, FingerprintsData>()
}

/**
 * getOrCreateExtension makes the model on first access and returns the same one for that Solution
 * afterwards.
 */
val Solution.remoteInstantiationModel: RemoteInstantiationModel
  get() = getOrCreateExtension(RemoteInstantiationModel::class) { RemoteInstantiationModel() }
