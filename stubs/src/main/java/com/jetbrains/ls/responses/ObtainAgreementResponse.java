// Stand-in for the licence server library's answer to an agreement request.
package com.jetbrains.ls.responses;

public class ObtainAgreementResponse extends AbstractResponse {
  private String markdown;

  public String getMarkdown() {
    return markdown;
  }

  public void setMarkdown(String markdown) {
    this.markdown = markdown;
  }
}
