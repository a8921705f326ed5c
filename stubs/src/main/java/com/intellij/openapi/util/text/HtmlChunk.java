// Stand-in for the host IDE's piece of HTML.
package com.intellij.openapi.util.text;

public class HtmlChunk {
  private final String tag;
  private final String body;

  private HtmlChunk(String tag, String body) {
    this.tag = tag;
    this.body = body;
  }

  public static HtmlChunk html() {
    return new HtmlChunk("html", "");
  }

  HtmlChunk wrap(String inner) {
    return new HtmlChunk(tag, inner);
  }

  @Override
  public String toString() {
    return "<" + tag + ">" + body + "</" + tag + ">";
  }
}
