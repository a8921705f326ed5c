package com.intellij.ide.buildinfo;

// The licence server could not be reached.
class ConnectionImpl implements TicketError {
}
