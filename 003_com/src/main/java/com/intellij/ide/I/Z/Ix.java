package com.intellij.ide.I.Z;

// The product information of a licensed plugin; its members are reached by hidden keys.
public class Ix {
}
