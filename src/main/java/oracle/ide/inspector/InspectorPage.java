package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.model.Displayable;

/**
 * A page of the Property Inspector window besides the form: it gives its labels and icon, is told
 * of state and toolbar changes, and knows the window that owns it.
 */
public interface InspectorPage extends Displayable {
  String getLongLabel();

  Icon getIcon();

  String getToolTipText();

  /**
   * 0 when the page is shown after a refresh, 2 when it is dropped; other values are toolbar
   * changes.
   */
  void stateChanged(int state);

  /**
   * 0 after the toolbar is added, 1 after it is removed.
   */
  void toolbarStateChanged(int state);

  void setOwner(InspectorWindow owner);

  Component getDefaultFocusComponent();
}
