/*
 * Adapts a LinkConnectionFlow to ClientSession, copying its name once at construction and
 * delegating connect to it.
 */
package com.jetbrains.thinclient.session

import com.jetbrains.thinclient.link.LinkConnectionFlow

class LinkConnector(private val flow: LinkConnectionFlow) : ClientSession {

    override val name: String = flow.name

    override suspend fun connect() {
        flow.connect()
    }
}
