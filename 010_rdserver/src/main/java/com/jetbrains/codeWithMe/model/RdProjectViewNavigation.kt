package com.jetbrains.codeWithMe.model

// A navigation request from the client's project view.
data class RdProjectViewNavigation(val requestFocus: Boolean)
