/*
 * Parsing exception of the bit-string code; only the message and the cause reach its superclass.
 */
package com.jetbrains.bits;

import org.bouncycastle.asn1.ASN1ParsingException;

public class BitStringException extends ASN1ParsingException {
    BitStringException(int code, String message, Throwable cause, int detail, short flags) {
        super(message, cause);
    }
}
