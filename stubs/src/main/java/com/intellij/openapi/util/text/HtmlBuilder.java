// Stand-in for the host IDE's HTML builder: text is escaped, lines broken with <br>.
package com.intellij.openapi.util.text;

public class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(String text) {
    html.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    return this;
  }

  public HtmlBuilder br() {
    html.append("<br>");
    return this;
  }

  public HtmlChunk wrapWith(HtmlChunk chunk) {
    return chunk.wrap(html.toString());
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
