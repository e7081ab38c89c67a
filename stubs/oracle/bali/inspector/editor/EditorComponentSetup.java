// Working replacement of the maker's oracle.bali.inspector.editor.EditorComponentSetup (the real
// library can't be had): attaches commit behaviour to an inline editor.
package oracle.bali.inspector.editor;

import java.awt.Component;

import oracle.bali.inspector.PropertyEditorFactory2;

public abstract class EditorComponentSetup {
    public abstract boolean canConfigure(Component inlineEditor);

    public abstract void configure(PropertyEditorFactory2 propertyEditor, PropertyValueApplier applier,
                                   Component inlineEditor);
}
