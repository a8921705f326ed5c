/*
 * Maps & < > " ' to their XML entity references and back; escaping walks the text one char at a
 * time, while unescaping chains String.replace calls.
 */
package com.jetbrains.codeWithMe.rpc;

/**
 * Escapes and unescapes XML character data.
 */
final class XmlEscaper {
  static final XmlEscaper INSTANCE = new XmlEscaper();

  String escape(int keyHigh, int keyMid, String text, short keyLow) {
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * &amp; is replaced last so "&amp;lt;" comes back as the literal "&lt;" and is not turned into
   * "<".
   */
  String unescape(String text, long key) {
    return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
      .replace("&amp;", "&");
  }
}
