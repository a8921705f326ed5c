/*
 * Holds the arguments of identity and sign requests, and a sign result that is either a signature
 * or a failure with an optional message.
 */
package com.jetbrains.codeWithMe.model

// Requests an ssh client makes of the agent, passed to the client's agent.
class RequestIdentitiesArg(val requesterProcessInfo: String?) {
  /**
   * A fresh info object is built from the raw string on every read.
   */
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo(requesterProcessInfo)
}

class SignRequestArg(
  val publicKeyBlob: ByteArray,
  val dataBlob: ByteArray,
  val flags: UInt,
  val requesterProcessInfo: String?,
  val comment: String?,
) {
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo(requesterProcessInfo)
}

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult(val message: String? = null) : SignRequestResult()
