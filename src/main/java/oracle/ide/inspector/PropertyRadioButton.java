package oracle.ide.inspector;

import java.awt.Dimension;

import javax.swing.JRadioButton;

import oracle.ide.inspector.find.FindTextSupport;
import oracle.ide.inspector.find.SearchableLabel;
import oracle.ide.inspector.find.SearchableText;

/**
 * Special property <code>JRadioButton</code> used to support
 * the FindText feature.
 *
 * <p>
 * For descriptions of these methods, see {@link oracle.ide.inspector.find.SearchableContainer}.
 * </p>
 */
public class PropertyRadioButton extends JRadioButton implements SearchableLabel {
  /**
   * Constructs a <code>PropertyRadioButton</code> with no initial text.
   */
  public PropertyRadioButton() {
  }

  /**
   * Constructs a <code>PropertyRadioButton</code> with initial text.
   */
  public PropertyRadioButton(String text) {
      // The no-argument constructor never creates the support, so such a button sizes and sets
      // text as a plain JRadioButton.
      super(text);
      getSearchableText().setText(text);
  }

  /**
   * Returns the searchable text, creating the find text support on first use.
   */
  public SearchableText getSearchableText() {
    if (_findTextSupport == null) {
      // Calls the superclass methods to avoid recursing into the overrides below.
      _findTextSupport = new FindTextSupport() {
        public void setDisplayedText(String text) {
          PropertyRadioButton.super.setText(text);
        }
        public Dimension getSuperPreferredSize() {
          return PropertyRadioButton.super.getPreferredSize();
        }
      };
    }
    return _findTextSupport;
  }

  /**
   * Overrides {@link JRadioButton#getPreferredSize()}.
   */
  public Dimension getPreferredSize() {
    if (_findTextSupport != null) {
      return _findTextSupport.getPreferredSize();
    }
    return super.getPreferredSize();
  }

  /**
   * Overrides {@link JRadioButton#getMinimumSize()}.
   */
  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Overrides {@link JRadioButton#getMaximumSize()}.
   */
  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  /**
   * Overrides {@link JRadioButton#setText(String)}.
   */
  public void setText(String text) {
    // Calls made during superclass construction reach this method while the support is still null.
    if (_findTextSupport != null) {
      _findTextSupport.setText(text);
    } else {
      super.setText(text);
    }
  }
  private FindTextSupport _findTextSupport;
}
