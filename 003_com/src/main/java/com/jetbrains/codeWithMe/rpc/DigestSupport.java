package com.jetbrains.codeWithMe.rpc;

/**
 * Holder of the digest engine; its assertion status is the engine's.
 */
final class DigestSupport {
    /**
     * Private and empty, so no instance is made outside the class.
     */
    private DigestSupport() {
    }
}
