package com.intellij.cwm.plugin.following

// Part of the code's string hiding: a check that always passes
fun FollowMeManager.Companion.isDecodeIdle(): Int = 1
