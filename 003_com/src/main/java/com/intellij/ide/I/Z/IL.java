package com.intellij.ide.I.Z;

// The parsed claims of a token payload; read by claim key through hidden keys.
final class IL {
}
