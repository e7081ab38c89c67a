// Working replacement of the maker's oracle.javatools.ui.infotip.templates.BalloonTemplate (the real
// library can't be had): a balloon tip with an icon and title above its content.
package oracle.javatools.ui.infotip.templates;

import javax.swing.Icon;
import javax.swing.JComponent;

public class BalloonTemplate implements Template {
    private Icon icon;
    private String title;
    private JComponent content;

    public BalloonTemplate() {
    }

    public void setTitle(Icon icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public void setContent(JComponent content) {
        this.content = content;
    }

    @Override
    public JComponent createContent(Runnable close) {
        return TemplateUtils.layout(icon, title, content, null, close);
    }
}
