// Stand-in for the IDE host's oracle.ide.controls.customtab.DefaultCustomTabPage: a tab page
// description (icon, label, tooltip, page component).
package oracle.ide.controls.customtab;

import java.awt.Component;

import javax.swing.Icon;

public class DefaultCustomTabPage {
    private final Icon icon;
    private final Component component;
    private String label;
    private String tooltip;

    public DefaultCustomTabPage(Icon icon, String label, Component component) {
        this.icon = icon;
        this.label = label;
        this.component = component;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
