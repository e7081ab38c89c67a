/*
 * Lays out property editors from a PropertyDisplayPanelLayout, one grid row per layout row, using
 * the rendering helpers of AbstractFormLayoutPanel. The first call through updateOnly or render
 * builds Properties from the PropertyModel and creates the editors. Later updateOnly calls refresh
 * that same Properties and let the RenderingOptimizer push the new values into the existing
 * editors instead of rebuilding them.
 */
package oracle.ide.inspector;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.Box;

import oracle.bali.inspector.PropertyModel;

public class PropertyDisplayPanel extends AbstractFormLayoutPanel {
    private final PropertyDisplayPanelLayout layout;
    private RenderingOptimizer renderingOptimizer;
    private Orientation orientation = Orientation.VERTICAL;
    private Properties properties;

    public PropertyDisplayPanel(final PropertyDisplayPanelLayout layout) {
        super();
        this.layout = layout;
        renderingOptimizer = new RenderingOptimizer();
        updateTargetPanel(this);
    }

    /**
     * Renders the panel from scratch the first time; afterwards updates the
     * existing properties and lets the renderingOptimizer update the editors.
     * 
     * @param model 
     * 
     */
    public void updateOnly(final PropertyModel model) {
    	// properties also serves as the rendered flag; render sets it even when the layout has no
    	// rows.
    	if (properties == null) { // first time...
    		super.removeAll();
    		render(model);
    		return;
    	}
    	// Properties is updated first so that the optimizer then reads the new model values.
    	properties.update(model, renderingOptimizer);
    	renderingOptimizer.update(properties, SingletonPropertyEditorUpdater.
    			instance(), orientation);
    }

    /**
     * Note that this panel should be the top level component for all property
     * editors.
     * @param model
     */
    public void render(final PropertyModel model) {
		properties = new Properties(model, renderingOptimizer, null);

        final List<PropertyDisplayPanelLayout.Row> rows = layout.rows();
        if (rows.isEmpty()) {
            return;
        }
        for (final PropertyDisplayPanelLayout.Row row : rows) {
            final String[] propertyIds = row.propertyIds();
            final int propertyCount = propertyIds.length;
            // A single-property row starts at column 0 and spans all maxColumns columns.
            if (propertyCount == 1) {
                final PropertyInfo property = properties.propertyById(propertyIds[0]);
                if (property == null) {
                    continue;
                }
                super.renderProperty(property, layout.maxColumns(), 0, orientation);
                constraints().gridy++;
            } else {
                // In a multi-property row each property gets a four-column block, with one spacer
                // column after every block but the last; startCell is the first column of the
                // current block.
                int startCell = 0;
                for (int i = 0; i < propertyCount; i++) {
                    final PropertyInfo property = properties.
                            propertyById(propertyIds[i]);
                    if (property == null) {
                        // A missing id is skipped without moving startCell, so the next property
                        // takes its columns.
                        continue;
                    }
                    // the last property takes the remaining columns
                    final int editorWidth =
                            i == (propertyCount - 1) ? multiplePropertyEditorWidth(startCell) : 1;
                    super.renderProperty(property, editorWidth, startCell, orientation);
                    if (i != (propertyCount - 1)) {
                        startCell++;
                        // Fill, weight and insets are saved and then restored, so the fixed
                        // 3-pixel spacer does not stretch and the next editor gets the original
                        // constraints.
                        final int fill = constraints().fill;
                        final double weightx = constraints().weightx;
                        final Insets insets = constraints().insets;
                        constraints().insets = new Insets(0, 0, 0, 0);
                        constraints().fill = GridBagConstraints.NONE;
                        constraints().weightx = 0;
                        constraints().gridx++;
                        addToTargetPanel(space());
                        constraints().fill = fill;
                        constraints().weightx = weightx;
                        constraints().insets = insets;
                    }
                    startCell += 4;
                }
                constraints().gridy++;
            }
        }
		// The closing glue takes all remaining rows and columns and has vertical weight, so extra
		// height falls below the editors.
		constraints().gridy = GridBagConstraints.RELATIVE;
		constraints().fill = GridBagConstraints.BOTH;
		constraints().gridheight = GridBagConstraints.REMAINDER;
		constraints().gridwidth = GridBagConstraints.REMAINDER;
		constraints().weighty = 1;
		addToTargetPanel(Box.createVerticalGlue());
	}

	private Box.Filler space() {
		final Dimension d = dimension(3);
		return new Box.Filler(d, d, d);
	}

	private Dimension dimension(int width) {
		return new Dimension(width, 0);
	}

	private int multiplePropertyEditorWidth(int currentColumn) {
		// Width that makes the last editor end on the layout's last column, measured from the
		// four-column block that starts at currentColumn.
		return layout.maxColumns() - (currentColumn + 4) + 1;
	}
}
