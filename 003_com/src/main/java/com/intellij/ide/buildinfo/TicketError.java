package com.intellij.ide.buildinfo;

// Why a licence-server ticket request failed.
interface TicketError {
}
