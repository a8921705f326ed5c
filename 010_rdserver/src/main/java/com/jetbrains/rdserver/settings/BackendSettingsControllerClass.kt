package com.jetbrains.rdserver.settings

// Backend side of the settings controller; its members live in the host.
class BackendSettingsController
