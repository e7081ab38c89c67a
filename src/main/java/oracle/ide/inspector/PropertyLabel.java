package oracle.ide.inspector;

import java.awt.Dimension;

import javax.swing.JLabel;

import oracle.ide.inspector.find.FindTextSupport;
import oracle.ide.inspector.find.SearchableLabel;
import oracle.ide.inspector.find.SearchableText;

/**
 * Special property <code>JLabel</code> used to support 
 * the FindText feature.
 * 
 * <p>
 * For descriptions of these methods,
 * see {@link oracle.ide.inspector.find.SearchableContainer}.
 * </p>
 */
public final class PropertyLabel 
    extends JLabel
    implements SearchableLabel {

  /**
   * Constructs a <code>PropertyLabel</code> with no initial text.
   */
  public PropertyLabel() {
    // The support object is created even for null text, so preferred-size handling always goes
    // through it.
    this(null);
  }
  
  /**
   * Constructs a <code>PropertyLabel</code> with initial text.
   */
  public PropertyLabel(String text) {
    super(text);
    // Goes through the find support so that the stored text and the displayed text agree from the
    // start.
    getSearchableText().setText(text);
  }

  /**
   * Searches the label for the specified text, and optionally 
   * highlights the text.
   * 
   * @param searchText the text to search for
   * @param matchCase whether the text match must preserve case.
   * @return <code>true</code> if the text was found, <code>false</code> otherwise
   */
  public boolean findText(String searchText, boolean matchCase) {
    return getSearchableText().findText(searchText, matchCase);
  }
  
  /**
   * Removes any highlights from the label.
   */
  public void clearHighlight() {
    getSearchableText().removeFoundTextEffect();
  }
  
  /**
   * Returns the searchable text, creating the find text support on first use.
   */
  public SearchableText getSearchableText() {
    if (_findTextSupport == null) {
      // The callbacks reach JLabel's own setText and getPreferredSize, which avoids recursing into
      // the overrides below.
      _findTextSupport = new FindTextSupport() {
        public void setDisplayedText(String text) {
          PropertyLabel.super.setText(text);
        }
        public Dimension getSuperPreferredSize() {
          return PropertyLabel.super.getPreferredSize();
        }
      };
    }
    return _findTextSupport;
  }

  /** 
   * Overrides {@link JLabel#getPreferredSize()}.
   */ 
  public Dimension getPreferredSize() {
    if (_findTextSupport != null) {
      return _findTextSupport.getPreferredSize();
    }
    return super.getPreferredSize();
  }

  /**
   * Overrides {@link JLabel#getMinimumSize()}.
   */
  public Dimension getMinimumSize() {
    // Minimum and maximum equal the preferred size, so layouts never stretch or shrink the label.
    return getPreferredSize();
  }

  /**
   * Overrides {@link JLabel#getMaximumSize()}.
   */
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
  
  /**
   * Overrides {@link JLabel#setText(String)}.
   */
  public void setText(String text) {
    // JLabel's constructor calls setText before the field exists, so the null case must fall back
    // to super.
    if (_findTextSupport != null) {
      _findTextSupport.setText(text);
    } else {
      super.setText(text);
    }  
  }
    
  private FindTextSupport _findTextSupport;  
}
