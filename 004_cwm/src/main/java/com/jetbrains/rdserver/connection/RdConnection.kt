package com.jetbrains.rdserver.connection

import com.intellij.cwm.host.session.ConnectionParams

// A client's rd connection to the host
open class RdConnection(val clientId: String) : ConnectionParams
