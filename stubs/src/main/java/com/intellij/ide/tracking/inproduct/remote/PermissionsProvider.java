// Stand-in for the host's in-product permissions provider.
package com.intellij.ide.tracking.inproduct.remote;

public interface PermissionsProvider {
}
