package com.jetbrains.thinclient.bootstrap.errors

import com.intellij.platform.split.connection.I.B

// The backend's product is not one this client knows.
class MissingProductException(val productInfo: B) : IllegalStateException(productInfo.P())
