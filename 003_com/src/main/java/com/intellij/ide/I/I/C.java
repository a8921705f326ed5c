package com.intellij.ide.I.I;

// Where the licensing dialog reports its outcome.
public interface C {
}
