/*
 * Declares the ConnectionResponse type, which has no fields or methods.
 */
package com.jetbrains.codeWithMe.connection

class ConnectionResponse
