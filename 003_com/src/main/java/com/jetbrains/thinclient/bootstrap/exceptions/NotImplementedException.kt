/*
 * An UnsupportedOperationException with no message and no cause.
 */
package com.jetbrains.thinclient.bootstrap.exceptions

class NotImplementedException : UnsupportedOperationException()
