package com.intellij.ide.I;

import java.util.function.Predicate;

// Accepts or refuses a licence record; a refusal may also be thrown with its reason.
public interface F extends Predicate<Object> {
}
