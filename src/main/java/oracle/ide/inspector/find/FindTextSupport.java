/*
 * Holds the plain text of a searchable label and lets a subclass display either that text or an
 * HTML copy with the first match highlighted. Subclasses supply how text is displayed and the
 * component's own preferred size. The size measured right after setText is cached when its height
 * is non-zero, and it is returned until the next setText.
 */
package oracle.ide.inspector.find;

import java.awt.Dimension;

public abstract class FindTextSupport implements SearchableText {

  private String _baseText = "";
  private int _cachedPreferredHeight = -1;
  private int _cachedPreferredWidth = -1;

  /**
   * Sets the text to be displayed.
   */
  public void setText(String text) {
    // Null is stored as empty for searching, but setDisplayedText still receives the original,
    // possibly null, text.
    _baseText = text != null ? text : "";
    setDisplayedText(text);

    cacheSize();
  }

  public boolean findText(String textToFind, boolean matchCase) {
    // Without matchCase both sides are lowercased and the search text is trimmed. Example: base
    // "Hello World" and search " world " give index 6, so "World" is highlighted. Empty search
    // text matches at index 0 with length 0.
    String src = matchCase ? _baseText : _baseText.toLowerCase();
    String realTextToFind = textToFind == null ? "" : textToFind.trim();
    if (!matchCase) {
      realTextToFind = realTextToFind.toLowerCase();
    }

    int findIndex = src.indexOf(realTextToFind);
    if (findIndex != -1) {
      String highlightedText = TextHighlightEffect.toHighlightedText(_baseText, findIndex, realTextToFind.length());
      setDisplayedText(highlightedText);
    }
    return (findIndex != -1);
  }


  public void removeFoundTextEffect() {
    setDisplayedText(_baseText);
  }

  /**
   * Must be implemented by the subclass to set the text to be displayed.
   */
  public abstract void setDisplayedText(String text);

  public Dimension getPreferredSize() {
    // Width and height are always set together, so the height alone marks the cache as valid.
    if (_cachedPreferredHeight != -1) {
      return new Dimension(_cachedPreferredWidth, _cachedPreferredHeight);
    }

    return getSuperPreferredSize();
  }

  private void cacheSize() {
    Dimension dim = getSuperPreferredSize();

    // Only cache if the we've actually got a non-zero size.
    if (dim == null || (int) dim.getHeight() == 0) {
      _cachedPreferredHeight = -1;
      _cachedPreferredWidth = -1;
    } else {
      _cachedPreferredHeight = (int) dim.getHeight();
      _cachedPreferredWidth = (int) dim.getWidth();
    }
  }

  public abstract Dimension getSuperPreferredSize();
}
