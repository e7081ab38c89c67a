/*
 * Turns plain text into HTML that shows one span in the system text highlight colors, escaping
 * ampersands and angle brackets in all three parts.
 */
package oracle.ide.inspector.find;

import java.awt.Color;
import java.awt.SystemColor;

public class TextHighlightEffect {
  public TextHighlightEffect() {
  }

  public static String toHighlightedText (String plainText, int index, int len) {
    String pre, hilite, post;
    // index and index+len must lie within plainText, or substring throws. Example: "a<b" with
    // index 1 and length 1 gives pre "a", hilite "<" escaped to "&lt;", and post "b".
    pre = plainText.substring(0, index);
    hilite = plainText.substring(index, index + len);
    post = plainText.substring(index + len);

    StringBuilder b = new StringBuilder();
    b.append("<html>");
    b.append(escaped(pre)).append("<font color=");
    b.append(javaColor2HtmlString(SystemColor.textHighlightText));
    b.append(" bgcolor=");
    b.append(javaColor2HtmlString(SystemColor.textHighlight));
    b.append(">");
    b.append(escaped(hilite)).append("</font>").append(escaped(post));
    b.append("</html>");
    return b.toString();
  }
  private static String escaped(String text) {
    // The ampersand is replaced first so the entities added for the angle brackets are not escaped
    // again.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String javaColor2HtmlString(Color c) {
    // always six hex digits, so colors with leading zero components stay correct
    return String.format("#%06x", c.getRGB() & 0xFFFFFF);
  }
}
