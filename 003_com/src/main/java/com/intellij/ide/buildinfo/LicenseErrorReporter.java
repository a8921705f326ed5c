package com.intellij.ide.buildinfo;

// Reports licence errors to the user; its members are reached by hidden keys.
class LicenseErrorReporter {
}
