package com.intellij.ide.buildinfo;

// Requests floating-licence tickets from a licence server; its members are reached by hidden keys.
class TicketService {
}
