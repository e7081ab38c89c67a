// Stand-in for the IDE host's oracle.ide.docking.DockableView: a view the dock station shows
// in a tab, with visibility state, tab/title, a toolbar and the auto-expand callbacks.
package oracle.ide.docking;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

public abstract class DockableView extends View implements Dockable {
    public static final int SHOWN = 1;
    public static final int COMMIT = 2;
    public static final int HIDDEN = 3;

    protected Toolbar toolbar;
    protected boolean isToolbarVisible = true;

    private boolean visible;
    private boolean autoExpandable;
    private Site site;

    protected DockableView(String id) {
        super(id);
    }

    public void stateChange(int state) {
        if (state == SHOWN) {
            visible = true;
        } else if (state == HIDDEN) {
            visible = false;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** Something the view watches changed: its title may have too. */
    public void update(Object observed, UpdateMessage message) {
        updateTitle(getTitleName());
    }

    public String getTabName() {
        return getTitleName();
    }

    public Icon getTabIcon() {
        return getTabIconImpl();
    }

    protected Icon getTabIconImpl() {
        return null;
    }

    public String getTitleName() {
        return getTitleNameImpl();
    }

    protected String getTitleNameImpl() {
        return getId();
    }

    /** Shows a new title (and the current tab name and icon) in the view's tab. */
    public void updateTitle(String title) {
        DockStation.getDockStation().updateTab(this, title);
    }

    public Site getSite() {
        return site;
    }

    void setSite(Site site) {
        this.site = site;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarVisible(boolean visible) {
        isToolbarVisible = visible;
        if (toolbar != null) {
            toolbar.setVisible(visible);
        }
    }

    /** Lets the controllers update the enabled/checked state of the toolbar's IDE actions. */
    public void updateToolbarActions(Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        for (Component c : toolbar.getComponents()) {
            if (c instanceof Toolbar) {
                updateToolbarActions((Toolbar) c);
            } else if (c instanceof AbstractButton) {
                Action a = ((AbstractButton) c).getAction();
                if (a instanceof IdeAction) {
                    ((IdeAction) a).updateAction();
                }
            }
        }
    }

    public void updateVisibleActions() {
        updateToolbarActions(getToolbar());
    }

    public boolean isAutoExpandableEnabled() {
        return autoExpandable;
    }

    public void setAutoExpandableEnabled(boolean enabled) {
        autoExpandable = enabled;
    }

    public void beforeAutoExpanding() {
    }

    public void afterAutoExpanding() {
    }

    /** The user's remembered size to expand to, or null to compute one. */
    public Dimension getAutoExpansionPreferredSize(int orientation) {
        return null;
    }

    /** The size to expand to given the docked panel, when none is remembered; null for none. */
    public Dimension getAutoExpansionSize(int orientation, JPanel dockedTitledPanel) {
        return null;
    }

    public void afterRestoringFromAutoExpansion(int orientation, Dimension autoExpandedWindowSize,
                                                boolean userResized) {
    }
}
