// Stand-in for the host IDE's data-sharing consent record.
package com.intellij.ide.gdpr;

public class Consent {
}
