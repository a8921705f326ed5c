package com.intellij.cwm.connect

// Who the connecting client is
class ClientContext(val clientId: String)
