package com.intellij.ide.buildinfo;

// A licence the server sent that can't be used; its details are reached by hidden keys.
class LicenseException extends Exception implements TicketError {
}
