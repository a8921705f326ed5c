package com.intellij.ide.buildinfo;

// A ticket request that could not be made.
class TicketRequestException extends Exception {
}
