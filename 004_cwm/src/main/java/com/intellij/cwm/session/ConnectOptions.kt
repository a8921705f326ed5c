package com.intellij.cwm.session

// How a guest connects
class ConnectOptions(val overTurn: Boolean)
