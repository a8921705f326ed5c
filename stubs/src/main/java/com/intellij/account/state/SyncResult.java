// Stand-in for the host licensing's result of an account sync.
package com.intellij.account.state;

public class SyncResult {
}
