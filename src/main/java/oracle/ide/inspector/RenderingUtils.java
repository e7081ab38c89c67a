package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Shared pieces of the GridBag form rendering: fresh constraints, the trailing glue and the
 * containers of the icon column and of custom components.
 */
final class RenderingUtils {
  /**
   * The size of the icon column, matching the property icons.
   */
  private static final Dimension ICON_SIZE = new Dimension(16, 16);

  /**
   * Constraints for the first row: cell (0, 0), anchored top left, no insets.
   */
  static GridBagConstraints initialConstraints() {
    // A fresh instance for each form, so gridy values that one form advanced never leak into
    // another.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 0, 0, 0);
    return constraints;
  }

  /**
   * Glue after the last row takes up the remaining height and keeps the rows packed at the top.
   */
  static void addVerticalGlueTo(Container container, GridBagConstraints constraints) {
    // RELATIVE puts the glue after the last row, and the two REMAINDERs make it the final cell
    // both ways.
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // Only the glue has vertical weight, so the rows keep their preferred heights.
    constraints.weighty = 1.0;
    // The caller's constraints are changed in place and should not be reused for rows afterwards.
    container.add(Box.createVerticalGlue(), constraints);
  }

  static Container emptyContainer() {
    JPanel container = new JPanel(new BorderLayout());
    // Not opaque, so the form's background shows through.
    container.setOpaque(false);
    return container;
  }

  /**
   * Fills the icon column when the property has no icon.
   */
  static void addEmptyIconContainerTo(Container container) {
    // An icon-sized gap keeps rows with and without an icon aligned.
    container.add(Box.createRigidArea(ICON_SIZE));
  }

  static Container emptyIconContainer() {
    Container container = emptyContainer();
    addEmptyIconContainerTo(container);
    return container;
  }

  static Container containerWith(JComponent component) {
    Container container = emptyContainer();
    container.add(component, BorderLayout.CENTER);
    return container;
  }

  private RenderingUtils() {
    super();
  }
}
