// Working replacement of the maker's oracle.javatools.ui.infotip.templates.ActionTemplate (the real
// library can't be had): a tip with an icon and title, an optional body and an optional action link.
package oracle.javatools.ui.infotip.templates;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class ActionTemplate implements Template {
    private final Icon icon;
    private final String title;
    private final JComponent info;
    private final Action action;

    public ActionTemplate(Icon icon, String title, JComponent info, Action action) {
        this.icon = icon;
        this.title = title;
        this.info = info;
        this.action = action;
    }

    @Override
    public JComponent createContent(Runnable close) {
        return TemplateUtils.layout(icon, title, info, action, close);
    }
}
