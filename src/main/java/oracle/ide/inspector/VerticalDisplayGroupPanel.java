package oracle.ide.inspector;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import oracle.ide.adapters.AdapterManager;
import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;
import oracle.javatools.ui.TitledSeparator;

/**
 * PropertyGroup panel that displays sub-property group when vertical orientation.
 */
@SuppressWarnings("serial")
class VerticalDisplayGroupPanel extends DisplayGroupPanel {

  private static final Color DISPLAY_GROUP_FOREGROUND = new Color(49, 106, 196);

  private JLabel hintLabel;

  private TitledSeparator header;

  VerticalDisplayGroupPanel(DisplayGroup group, Properties properties,
    Orientation orientation) {
    super(group, properties, orientation);
  }

  VerticalDisplayGroupPanel(List<Element> group, Properties properties,
    Orientation orientation) {
    super(group, properties, orientation);
  }

  /**
   * Shows or hide this displayGroup panel.
   */
  @Override
  void expanded(boolean isExpanded) {
    // header is null until setUpHeader has been called
    if ( header == null ) {
      // Nothing to show or hide until setUpHeader has run.
      return;
    }

    if ( isExpanded ) {
      showTargetPanel();
    } 
    else {
      hideTargetPanel();
    }

    // hintLabel is only created when there is a hint
    if ( hintLabel == null ) {
      return;
    }
    hintLabel.setVisible(isExpanded);
  }

  /**
   * Tells if DisplayGroup's target panel is expanded.
   *
   * Orientation has no DisplayGroup expand behavior.
   */
  @Override
  boolean isExpanded() {
    // Vertical groups have no collapse behaviour, so callers always see them as expanded.
    return true;
  }

  /**
   * Create a titled separator for the DisplayGroup name.
   */
  @Override
  void setUpHeader(boolean expanded) {
    // 7 pixels above the separator, then a new grid row for it.
    addVerticalSpace(7);
    constraints().gridy++;
    header = new TitledSeparator(title, TitledSeparator.STYLE.DOTTED);
    header.setForeground(DISPLAY_GROUP_FOREGROUND);
    AdapterManager adapterManager =
      AdapterManager.Factory.getAdapterManager();
    // The separator background comes from the colour adapted from the orientation.
    header.setBackground((Color)adapterManager.adapt(orientation, Color.class));
    header.setBorder(BorderFactory.createEmptyBorder());

    add(header, constraints());

    // The target panel is shown once the header exists.
    expanded(true);
  }

  @Override
  void addHintWhenHavingTitle() {
    if ( !hasHint() ) {
      return;
    }

    addVerticalSpace(1);
    constraints().gridy++;
    hintLabel = new JLabel(hint);
    hintLabel.setForeground(HINT_FOREGROUND);
    add(hintLabel, constraints());
    // Moves to the next row so later components go below the hint.
    constraints().gridy++;
  }
}
