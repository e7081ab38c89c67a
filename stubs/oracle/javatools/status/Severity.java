// Working replacement of the maker's oracle.javatools.status.Severity (the real library can't be had):
// issue severities with a display label and an icon.
package oracle.javatools.status;

import javax.swing.Icon;

import oracle.javatools.icons.OracleIcons;

public enum Severity {
    ERROR("Error", "error.png"),
    WARNING("Warning", "warning.png");

    private final String label;
    private final String iconPath;

    Severity(String label, String iconPath) {
        this.label = label;
        this.iconPath = iconPath;
    }

    public String getLabel() {
        return label;
    }

    public Icon getIcon() {
        return OracleIcons.getIcon(iconPath);
    }
}
