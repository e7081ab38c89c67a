/*
 * Holds what is needed to refresh one shown editor: its property id, its row index, the
 * LabelAndEditor in place, and the container that shows its icon. Updates change the held
 * LabelAndEditor in place through updateWith and replace the contents of the icon container.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;

/**
 * This class represents information about a displayed property editor.
 * This information is used when updating the displayed properties.
 */
final class PropertyEditorInfo {
    private String propertyId;
    private LabelAndEditor labelAndEditor;
    private Container iconContainer;
    private int row;

    PropertyEditorInfo(final String propertyId,
                       final LabelAndEditor labelAndEditor,
                       final Container iconContainer,
                       final int row) {
        this.propertyId = propertyId;
        this.labelAndEditor = labelAndEditor;
        this.iconContainer = iconContainer;
        this.row = row;
        // The scroll-to-visible focus adapter is attached here at creation and again after each
        // update.
        ScrollToVisibleFocusListeners.addScrollToVisibleFocusAdapter(this.labelAndEditor);
    }

    void update(final LabelAndEditor labelAndEditor, final Component icon) {
        this.labelAndEditor.updateWith(labelAndEditor);
        ScrollToVisibleFocusListeners.addScrollToVisibleFocusAdapter(this.labelAndEditor);
        updateIcon(icon);
    }

    void updateIcon(final Component icon) {
        // Removes any previous icon so the container holds only the new one, then validates and
        // repaints it so the change shows.
        iconContainer.removeAll();
        iconContainer.add(icon);
        iconContainer.validate();
        iconContainer.repaint();
    }
    
    void addPropertyEditorToContainer() {
        labelAndEditor.addPropertyEditorToContainer(); 
    }

    String propertyId() {
        return this.propertyId;
    }

    LabelAndEditor labelAndEditor() {
        return this.labelAndEditor;
    }

    Container iconContainer() {
        return this.iconContainer;
    }

    int row() {
        return this.row;
    }
}
