/*
 * Declares a checked exception type with no added fields or constructors.
 */
package com.intellij.shared.crypt;

public class DecryptionException extends Exception {
}
