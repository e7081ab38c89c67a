// Working replacement of the maker's oracle.javatools.ui.infotip.templates.Template (the real library
// can't be had): the content of an info tip.
package oracle.javatools.ui.infotip.templates;

import javax.swing.JComponent;

public interface Template {
    /** Builds the tip's content; close hides the tip (e.g. after an action ran). */
    JComponent createContent(Runnable close);
}
