/*
 * Builds a Swing panel, laid out with GridBagLayout, from a CategoryLayout. Rendering clears the
 * panel, adds an optional hint, then walks the layout's children and adds a panel for each display
 * group or choice group that has content, one grid row per component. A single GridBagConstraints,
 * carried in a RenderInfo, is shared by every add step, and its gridy is advanced after each add
 * so components stack downward. Scrolling queries and painting go to a ScrollablePanelDelegate,
 * and text search goes to a DisplayGroupAwareContainerSearch created on first use.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.ide.inspector.find.ContainerSearch;
import oracle.ide.inspector.layout.CategoryLayout;
import oracle.ide.inspector.layout.ChoiceGroup;
import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;

/**
 * Panel that renders the display groups and choice groups of a
 * {@link CategoryLayout}.
 */
final class PropertyCategoryLayoutPanel extends JPanel implements PropertyCategoryPanel {

    /**
     * Gray used for the bold category hint label at the top of the panel.
     */
    private static final Color HINT_FOREGROUND = new Color(0x66, 0x66, 0x66);

    private CategoryLayout layout;
    /**
     * Set only by a render call that got non-null properties and a non-null layout, and never
     * reset afterwards.
     */
    private boolean rendered;
    private ContainerSearch containerSearch;

    /**
     * Answers every Scrollable query and does all painting for this panel.
     */
    private ScrollablePanelDelegate scrollablePanelDelegate = new ScrollablePanelDelegate(
            this);

    PropertyCategoryLayoutPanel(final CategoryLayout layout) {
        super();
        setLayout(new GridBagLayout());
        setOpaque(true);
        this.layout = layout;
    }
    
    public boolean findText(String text, boolean forward, boolean repeatable) {
        // The search object is built on the first call and reused by every later call.
        if (containerSearch == null) {
            containerSearch = new DisplayGroupAwareContainerSearch(this);
        }
        return containerSearch.findText(text, forward, repeatable);
    }

    @Override
    public boolean isRendered() {
        return rendered;
    }

    @Override
    public void render(final Properties properties,
            final Orientation orientation) {
        // With either input null, nothing is cleared and the rendered flag is not set, so any
        // earlier render stays on screen.
        if ((properties == null) || (layout == null)) {
            return;
        }
        // Drops the components of any earlier render, so a second render rebuilds the panel rather
        // than appending to it.
        removeAll();

        final GridBagConstraints c = RenderingUtils.initialConstraints();
        populateRows(properties, new RenderInfo(c, this), orientation);
        // In horizontal orientation, glue is added after the last row, at the gridy that the row
        // steps left free.
        if (Orientation.HORIZONTAL.equals(orientation)) {
            RenderingUtils.addVerticalGlueTo(this, c);
        }
        rendered = true;
    }

    private void populateRows(final Properties properties,
            final RenderInfo renderingInfo, final Orientation orientation) {
        // The hint, when present, takes the first rows, so the groups start below it.
        renderHint(renderingInfo);

        // Children that are neither display groups nor choice groups add nothing.
        for (final Element child : layout.getChildren()) {
            if (displayGroupRendered(child, properties, renderingInfo,
                    orientation)) {
            }else if(choiceGroupRendered(child, properties, renderingInfo,
                    orientation)){
                    
            }
            
        }
    }

    private void renderHint(RenderInfo renderingInfo) {
        final String categoryHint = layout.getHint();
        // A null or empty hint adds nothing and leaves gridy unchanged.
        if ((categoryHint == null) || (categoryHint.length() == 0)) {
            return;
        }
        final JLabel categoryHintLabel = new JLabel(categoryHint);
        categoryHintLabel.setFont(categoryHintLabel.getFont().deriveFont(
                Font.BOLD));
        categoryHintLabel.setForeground(HINT_FOREGROUND);
        // The WEST anchor is not restored, so it stays on the shared constraints for every later
        // add.
        renderingInfo.constraints().anchor = GridBagConstraints.WEST;
        renderingInfo.parent().add(categoryHintLabel, renderingInfo.constraints());
        renderingInfo.constraints().gridy++;

        // A 20-pixel vertical strut in its own row separates the hint from the first group, so
        // gridy advances by two in all.
        renderingInfo.parent().add(Box.createVerticalStrut(20), renderingInfo.constraints());
        renderingInfo.constraints().gridy++;
    }

    private boolean displayGroupRendered(final Element target,
            final Properties properties, final RenderInfo renderingInfo,
            final Orientation orientation) {
        if (!(target instanceof DisplayGroup)) {
            return false;
        }
        renderDisplayGroup((DisplayGroup) target, properties, renderingInfo,
                orientation);
        return true;
    }

    private void renderDisplayGroup(final DisplayGroup group,
            final Properties properties, final RenderInfo renderingInfo,
            final Orientation orientation) {
        // Groups with no children are skipped before any panel is built.
        if ((group.getChildren() == null) || group.getChildren().isEmpty()) {
            return;
        }
        final DisplayGroupPanel displayGroupPanel = (DisplayGroupPanelFactory.createDisplayGroupPanel(
                group, properties, orientation));
        // A built panel without content is discarded, so no empty row is added.
        if (!displayGroupPanel.hasContent()) {
            return;
        }
        // Takes the current background; later changes reach it through setBackground below.
        displayGroupPanel.setBackground(getBackground());
        renderingInfo.parent().add(displayGroupPanel,
                renderingInfo.constraints());
        renderingInfo.constraints().gridy++;
    }

    private boolean choiceGroupRendered(final Element element,
            final Properties properties, final RenderInfo renderingInfo,
            final Orientation orientation) {
        if (!(element instanceof ChoiceGroup)) {
            return false;
        }

        final ChoiceGroup choiceGroup = (ChoiceGroup) element;
        final ChoiceGroupPanel choiceGroupPanel = new ChoiceGroupPanel(
                choiceGroup, properties, orientation);
        // Returns true even when nothing is added, which still ends the dispatch for this child in
        // populateRows.
        if (!choiceGroupPanel.hasContent()) {
            return true;
        }
        choiceGroupPanel.setBackground(getBackground());
        // Works on a copy of the constraints so that the two-column width and the horizontal
        // weight apply to this panel only; restore brings back the shared constraints before gridy
        // is advanced.
        renderingInfo.update(renderingInfo.copyConstraints());
        renderingInfo.constraints().gridwidth = 2;
        renderingInfo.constraints().weightx = 1.0;
        renderingInfo.parent().add(choiceGroupPanel,
                renderingInfo.constraints());
        renderingInfo.restore();
        renderingInfo.constraints().gridy++;

        return true;
    }

    @Override
    public JComponent categoryPanel() {
        return this;
    }

    @Override
    public String categoryTitle() {
        return layout.getTitle();
    }

    @Override
    public boolean isDefaultSelected() {
        // isSelected yields a Boolean, and null counts as false; isDefaultExpanded below treats
        // null the same way.
        return layout.isSelected() != null ? layout.isSelected() : false;
    }

    @Override
    public boolean isDefaultExpanded() {
        return layout.isExpanded() != null ? layout.isExpanded() : false;
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return scrollablePanelDelegate.preferredScrollableViewportSize();
    }

    @Override
    public int getScrollableUnitIncrement(final Rectangle visibleRect,
            final int orientation, final int direction) {
        return scrollablePanelDelegate.scrollableUnitIncrement(visibleRect,
                orientation, direction);
    }

    @Override
    public int getScrollableBlockIncrement(final Rectangle visibleRect,
            final int orientation, final int direction) {
        return scrollablePanelDelegate.scrollableBlockIncrement(visibleRect,
                orientation, direction);
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return scrollablePanelDelegate.scrollableTracksViewportWidth();
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return scrollablePanelDelegate.scrollableTracksViewportHeight();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        // super.paintComponent is not called, so the delegate does all of the painting.
        scrollablePanelDelegate.paintComponent(g);
    }

    /**
     * Changes the inspector panel background. Overridden here to change the
     * background of all children too.
     */
    @Override
    public void setBackground(final Color bg) {
        super.setBackground(bg);

        // propagate to the child group panels
        for (final Component c : this.getComponents()) {
            // Only group panels take the new color; the hint label and the strut keep theirs.
            if ((c instanceof DisplayGroupPanel)
                    || (c instanceof ChoiceGroupPanel)) {
                c.setBackground(bg);
            }
        }
    }
}
