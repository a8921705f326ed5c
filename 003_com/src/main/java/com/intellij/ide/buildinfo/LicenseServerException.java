package com.intellij.ide.buildinfo;

// The licence server answered with an error; its details are reached by hidden keys.
class LicenseServerException extends Exception {
}
