/*
 * Resolver whose constructor keeps the class and tag and drops the key.
 */
package com.jetbrains.bits;

class MethodResolver extends Resolver {
    MethodResolver(long key, Class<?> javaClass, int tag) {
        super(javaClass, tag);
    }
}
