// Stand-in for the host licensing's licence provider.
package com.intellij.ide.licensing;

public interface LicenseProvider {
}
