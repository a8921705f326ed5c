package com.intellij.cwm.host.session

// What a client's connection to the host is made with
interface ConnectionParams
