package com.intellij.ide.consent;

// Drives the consent steps (back, finish, save), reached by hidden keys.
public class ConsentController {
}
