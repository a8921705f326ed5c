package com.intellij.ide.buildinfo;

// The server's ticket could not be verified.
class InvalidTicketError implements TicketError {
}
