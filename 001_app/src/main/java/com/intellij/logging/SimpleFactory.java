package com.intellij.logging;

/**
 * The default log factory; LogFactory declares no members, so it holds no state.
 */
public final class SimpleFactory implements LogFactory {
}
