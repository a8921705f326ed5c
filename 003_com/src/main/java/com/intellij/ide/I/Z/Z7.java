package com.intellij.ide.I.Z;

// A licence record of the first kind; its check is reached by a hidden key.
public class Z7 {
}
