package oracle.ide.inspector;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.bali.inspector.PropertyEditorFactory2;

/**
 * Updates the PropertyInfo's model based on the property editor's
 * PropertyChange events.
 */
class ValueApplierPropertyChangeListener implements PropertyChangeListener {
    /**
     * Guards against re-entry: updating the model can fire another change from the editor factory,
     * which would otherwise start a nested update.
     */
    private volatile boolean isUpdating;
    private final PropertyInfo property;
    private Component editor;

    ValueApplierPropertyChangeListener(PropertyInfo property) {
        super();
        if(null == property) {
            throw new IllegalArgumentException("PropertyInfo must not be null");
        }
        this.property = property;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events that arrive during an update are dropped, not queued.
        if(isUpdating) {
            return;
        }

        try {
            isUpdating = true;
            // The editor may be null before attachTo or after detach; in that case the model is
            // still updated but nothing is repainted.
            doUpdateProperty(property, editor);
        }
        finally {
            isUpdating = false;
        }
    }

    /**
     * Attaches the ValueApplierPropertyChangeListener to the editor factory
     * of the PropertyInfo
     *
     * @param editor the editor component to repaint when necessary
     */
    void attachTo(Component editor) {
        // The editor is kept only for repainting. Calling this twice adds the listener to the
        // factory twice.
        this.editor = editor;
        PropertyEditorFactory2 editorFactory = property.editorFactory();
        if(null != editorFactory) {
            editorFactory.addPropertyChangeListener(this);
        }
    }

    /**
     * Detaches the ValueApplierPropertyChangeListener from the editor factory
     * of the PropertyInfo
     */
    void detach() {
        PropertyEditorFactory2 editorFactory = property.editorFactory();
        if(null != editorFactory) {
            editorFactory.removePropertyChangeListener(this);
        }
        // Clearing the editor here means an event that is already being delivered updates the
        // model but repaints nothing.
        editor = null;
    }

    private static void doUpdateProperty(PropertyInfo property,
                                         Component editor) {
        PropertyEditorFactory2 editorFactory = property.editorFactory();
        // A property without an editor factory has no value to apply, so the event is ignored.
        if (null == editorFactory) {
            return;
        }

        property.updateModelValue(editorFactory.getValue());

        // Paintable editors are repainted to show the new value.
        if ((null != editor) && editorFactory.isPaintable()) {
            editor.repaint();
        }
    }
}
