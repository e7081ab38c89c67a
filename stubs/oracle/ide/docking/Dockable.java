// Stand-in for the IDE host's oracle.ide.docking.Dockable: what the dock station needs of a
// dockable (id, GUI, tab, and the state/activation callbacks).
package oracle.ide.docking;

import java.awt.Component;

import javax.swing.Icon;

public interface Dockable {
    String getId();

    Component getGUI();

    String getTabName();

    Icon getTabIcon();

    String getTitleName();

    /** 1 = shown, 2 = about to hide (commit edits), 3 = hidden. */
    void stateChange(int state);

    void activate();

    void deactivate();
}
