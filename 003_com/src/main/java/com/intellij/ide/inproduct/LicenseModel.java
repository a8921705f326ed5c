package com.intellij.ide.inproduct;

// The licence model behind the licence-agreement panel.
public class LicenseModel {
}
