// Stand-in for the host licensing's source of item states and names.
package com.intellij.ide.coroutines.inproduct;

public interface CallbackTarget {
}
