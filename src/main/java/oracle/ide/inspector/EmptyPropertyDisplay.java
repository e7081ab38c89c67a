/*
 * A PropertyDisplay that ignores both description and help updates, for places where nothing
 * should be shown.
 */
package oracle.ide.inspector;

import oracle.ide.help.HelpInfo;

class EmptyPropertyDisplay implements PropertyDisplay {
    public EmptyPropertyDisplay() {
        super();
    }

    public void showPropertyDescription(String description) {
        // do nothing
    }

    public void updateHelp(HelpInfo helpInfo) {
        // do nothing
    }
}
