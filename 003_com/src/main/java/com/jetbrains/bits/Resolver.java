package com.jetbrains.bits;

/**
 * Type descriptor: the Java class of a value kind and its tag number.
 */
abstract class Resolver {
    /**
     * Both fields are final and set once, so a descriptor never changes.
     */
    final Class<?> javaClass;
    final int tag;

    Resolver(Class<?> javaClass, int tag) {
        this.javaClass = javaClass;
        this.tag = tag;
    }
}
