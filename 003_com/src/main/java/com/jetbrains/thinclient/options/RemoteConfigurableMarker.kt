package com.jetbrains.thinclient.options

// Marks a settings page that the backend shows.
interface RemoteConfigurableMarker
