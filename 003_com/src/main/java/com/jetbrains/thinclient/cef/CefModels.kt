/*
 * Converts a CEF browser request into the backend's model, copying its URL, method and headers,
 * and holds the package's logger.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

internal val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

// The request as the backend's browser model takes it.
fun CefRequest.toModel(): RdCefRequest {
  // getHeaderMap fills the given map, so repeated header names keep one value.
  val headers = HashMap<String, String>().also { getHeaderMap(it) }
  return RdCefRequest(url, method, headers.map { (name, value) -> RdCefHeader(name, value) })
}
