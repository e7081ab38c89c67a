// Working replacement of the maker's oracle.bali.inspector.editor.EditorComponentFactory (the real
// library can't be had): plug-in point of EditorComponentFactoryRegistry that builds or reuses an
// inline editor.
package oracle.bali.inspector.editor;

import java.awt.Component;

import oracle.bali.inspector.PropertyEditorFactory2;

public abstract class EditorComponentFactory {
    /** Whether this factory builds the editor for the given creation info (EditorComponentInfo). */
    public abstract boolean canCreateEditorFrom(Object creationInfo);

    public abstract Component createInlineEditor(PropertyEditorFactory2 propertyEditor);

    /** Updates and returns current, or null when it can't be reused. */
    public abstract Component updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor);
}
