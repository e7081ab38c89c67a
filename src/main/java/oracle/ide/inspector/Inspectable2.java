package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.Action;

/**
 * An inspectable that shows its own customization dialog in place of a JavaBeans customizer, and
 * offers link actions for the inspector's drop-down.
 */
public interface Inspectable2 extends Inspectable {
  /**
   * True when showCustomDialog opens a dialog of its own.
   */
  boolean hasCustomDialog();

  /**
   * Shows the custom dialog over the given parent.
   */
  void showCustomDialog(Component parent);

  /**
   * Actions for the links drop-down, or null.
   */
  Action[] getLinkActions();
}
