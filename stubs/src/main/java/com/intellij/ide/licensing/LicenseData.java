// Stand-in for the host licensing's data of the licence in use.
package com.intellij.ide.licensing;

public interface LicenseData {
}
