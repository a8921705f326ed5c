package com.intellij.ide.consent;

// A consent choice that can be checked, read by a hidden key.
public interface ConsentCheckable {
}
