package com.jetbrains.thinclient.bootstrap.logging

// Owner of the bootstrap's logger category.
internal class LogHolder
