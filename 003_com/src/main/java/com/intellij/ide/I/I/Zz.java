package com.intellij.ide.I.I;

import com.intellij.ide.I.p;

// The default licensing texts, used where no product gives its own.
public interface Zz extends p {
}
