package com.jetbrains.thinclient.logging

// Owner of the thin client's logger category.
class LoggerOwner
