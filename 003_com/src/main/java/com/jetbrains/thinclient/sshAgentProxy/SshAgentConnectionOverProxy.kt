/*
 * Answers the backend's agent requests from a jsch agent proxy. An identity request returns each
 * identity's key blob paired with its comment. A sign request passes on the public key and data
 * blobs, wrapping a returned signature as success and a null result as failure.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

// Answers the backend's agent requests with an agent reached through the proxy.
internal class SshAgentConnectionOverProxy(private val proxy: AgentProxy) : SshAgentConnection {
  override fun requestIdentities(arg: RequestIdentitiesArg): List<Pair<ByteArray, ByteArray>> =
    proxy.identities.map { it.blob to it.comment }

  override fun sign(arg: SignRequestArg): SignRequestResult =
    proxy.sign(arg.publicKeyBlob, arg.dataBlob)?.let { SuccessSignRequestResult(it) } ?: FailureSignRequestResult()
}
