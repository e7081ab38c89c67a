/*
 * A display group panel whose title is an expandable Header followed by a separator. Collapsing or
 * expanding the header hides or shows the target panel and the hint label. Until setUpHeader runs
 * there is no header, so expanded() does nothing and isExpanded reports true.
 */
package oracle.ide.inspector;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;
import oracle.javatools.ui.Header;
import oracle.javatools.ui.HeaderEvent;
import oracle.javatools.ui.HeaderListener;

class HorizontalDisplayGroupPanel extends DisplayGroupPanel {

  private JLabel hintLabel;
  private Header header;

  HorizontalDisplayGroupPanel(DisplayGroup group, Properties properties, Orientation orientation) {
    super(group, properties, orientation);
  }

  HorizontalDisplayGroupPanel(List<Element> group, Properties properties, Orientation orientation) {
    super(group, properties, orientation);
  }

  /**
   * Shows or hides the target panel to match the header. The hint label, which exists only when
   * the group has a hint, follows the same visibility.
   */
  void expanded(boolean isExpanded) {
    if (header == null) return;

    if (isExpanded) {
      showTargetPanel();
    } else {
      hideTargetPanel();
    }
    if (hintLabel == null) return;
    hintLabel.setVisible(isExpanded);
  }

  boolean isExpanded() {
    if (header == null) return true;

    return header.isExpanded();
  }

  void setUpHeader(boolean expanded) {
    header = new Header();
    header.setText(title);
    header.setExpandable(true);
    header.setExpanded(expanded);
    header.addHeaderListener(new HeaderListener() {
      @Override
      public void headerCollapsed(HeaderEvent event) {
        HorizontalDisplayGroupPanel.this.expanded(false);
      }

      @Override
      public void headerExpanded(HeaderEvent event) {
        HorizontalDisplayGroupPanel.this.expanded(true);
      }
    });
    header.setBorder(BorderFactory.createEmptyBorder());
    add(header, constraints());
    // The listener is registered after setExpanded was called, so it never saw the starting state,
    // and that state is applied here.
    expanded(expanded);
    addSeparator();
  }

  /**
   * Moving to the next grid row before adding places the separator below the header.
   */
  private void addSeparator() {
    constraints().gridy++;
    add(new JSeparator(), constraints());
  }

  @Override
  void addHintWhenHavingTitle() {
    if (!hasHint()) return;
    addVerticalSpace(1);
    constraints().gridy++;
    hintLabel = new JLabel(hint);
    hintLabel.setForeground(HINT_FOREGROUND);
    add(hintLabel, constraints());
    constraints().gridy++;
  }
}
