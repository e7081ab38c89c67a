// Stand-in for the IDE host's oracle.ide.controls.MenuToolButton: a toolbar button that runs
// its action (if any) and drops down its popup menu.
package oracle.ide.controls;

import javax.swing.JPopupMenu;

public class MenuToolButton extends ToolButton {
    private final JPopupMenu popupMenu = new JPopupMenu();

    public MenuToolButton(ToggleAction action) {
        super(action);
        addActionListener(e -> {
            if (popupMenu.getComponentCount() > 0) {
                popupMenu.show(this, 0, getHeight());
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
}
