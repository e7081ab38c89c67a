// Working replacement of the maker's oracle.javatools.ui.infotip.templates.BasicTemplate (the real
// library can't be had): a tip showing the given content as it is.
package oracle.javatools.ui.infotip.templates;

import javax.swing.JComponent;

public class BasicTemplate implements Template {
    private final JComponent content;

    public BasicTemplate(JComponent content) {
        this.content = content;
    }

    @Override
    public JComponent createContent(Runnable close) {
        return content;
    }
}
