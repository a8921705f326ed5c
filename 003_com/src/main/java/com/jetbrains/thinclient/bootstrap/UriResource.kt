package com.jetbrains.thinclient.bootstrap

import java.net.URI

// What a URI policy resolves a link to.
class UriResource(val uri: URI)
