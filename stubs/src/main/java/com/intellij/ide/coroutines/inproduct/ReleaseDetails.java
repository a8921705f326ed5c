// Stand-in for the host licensing's release details of a product: its tag texts.
package com.intellij.ide.coroutines.inproduct;

public class ReleaseDetails {
  private final String tagText;
  private final String releaseTagText;

  public ReleaseDetails(String tagText, String releaseTagText) {
    this.tagText = tagText;
    this.releaseTagText = releaseTagText;
  }

  public String getTagText() {
    return tagText;
  }

  public String getReleaseTagText() {
    return releaseTagText;
  }
}
