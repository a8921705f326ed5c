package com.jetbrains.rdserver.clipboard

import java.io.File

// A client-side path as the backend addresses it: a file URI.
fun String.toRemoteFileAddress(): String = File(this).toURI().toString()
