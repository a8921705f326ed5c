package com.intellij.ide.buildinfo;

// The server refused the ticket; its state is reached by hidden keys.
class TicketState implements TicketError {
}
