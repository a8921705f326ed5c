package com.intellij.ide.I.Z;

// Matches a licence record whose products conflict.
public final class IM {
}
