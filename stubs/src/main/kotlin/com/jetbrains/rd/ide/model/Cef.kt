// Stand-in for the rd IDE model of the backend's embedded browser: the frontend asks the backend for each resource
// and reads the body in chunks.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefBrowser {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}

class RdCefFrame(val id: String, val url: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

data class RdCefHeader(val name: String, val value: String)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefResponse(
  val status: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
  val errorCode: Int,
) {
  // the next chunk of the body, at most the given size; a shorter one is the last
  val nextDataChunk = RdCall<Int, ByteArray>()
}
