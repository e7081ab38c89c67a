package oracle.ide.inspector;

import java.awt.Dimension;

import javax.swing.JCheckBox;

import oracle.ide.inspector.find.FindTextSupport;
import oracle.ide.inspector.find.SearchableLabel;
import oracle.ide.inspector.find.SearchableText;

/**
 * Check box used by Inspector to allow find support.
 * Overrides getPreferredSize so that when find updates the label
 * the label will be set to the proper size. Word wrapping will not be performed.
 * 
 */
public class PropertyCheckBox extends JCheckBox implements SearchableLabel {

    private FindTextSupport _findTextSupport;

    /**
     * Creates an instance with no image and with an empty string for the
     * title.
     */
    public PropertyCheckBox() {
        super();
    }

    @Deprecated
    public PropertyCheckBox(String labelText) {
        super();
    }

    /**
     * The find support is created lazily, and the finally block refreshes its text from the
     * current label on every call, including the first.
     */
    public SearchableText getSearchableText() {
        try {
            if (_findTextSupport == null) {
                _findTextSupport = new FindTextSupport() {
                    public void setDisplayedText(String text) {
                        // Calls the superclass directly, because this class's own setText ignores
                        // its argument.
                        PropertyCheckBox.super.setText(text);
                    }

                    public Dimension getSuperPreferredSize() {
                        return PropertyCheckBox.super.getPreferredSize();
                    }
                };
            }
            return _findTextSupport;
        } finally {
            _findTextSupport.setText(getText());
        }
    }

    /**
     * Once find support exists its size is used, so text highlighted by find does not change the
     * layout.
     */
    public Dimension getPreferredSize() {
        if (_findTextSupport != null) {
            return _findTextSupport.getPreferredSize();
        }
        return super.getPreferredSize();
    }

    /**
     * Minimum and maximum follow the preferred size, so layouts neither stretch nor squeeze the
     * check box.
     */
    public Dimension getMinimumSize() {
       return getPreferredSize();
    }
    
   public Dimension getMaximumSize() {
     return getPreferredSize();
   }
	
	/**
	 * Any text set here is dropped, so the box shows only the text placed by find support.
	 */
	public void setText(String text) {
		// intentionally ignored; the displayed text is set through the find support
	}

}
