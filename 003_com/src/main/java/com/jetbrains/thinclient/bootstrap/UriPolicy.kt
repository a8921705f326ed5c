/*
 * Declares per-URI checks for being allowed or trusted, and resolution to a UriResource.
 */
package com.jetbrains.thinclient.bootstrap

import java.net.URI

interface UriPolicy {

    fun isAllowed(url: URI): Boolean

    fun resolve(url: URI): UriResource

    fun isTrusted(url: URI): Boolean

    companion object
}
