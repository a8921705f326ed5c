package com.jetbrains.codeWithMe.rpc;

// An OAuth provider entry of the account service configuration; its getters are reached by hidden keys.
public interface ConfigEntry {
}
