/*
 * Declares an empty interface used as the type of Log's factory field.
 */
package com.intellij.logging;

public interface LogFactory {}
