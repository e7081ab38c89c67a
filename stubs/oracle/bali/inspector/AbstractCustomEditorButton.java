// Working replacement of the maker's oracle.bali.inspector.AbstractCustomEditorButton (the real
// library can't be had): a button bound to one property row (editor, model, row, editor component).
package oracle.bali.inspector;

import java.awt.Component;

import javax.swing.JButton;

import oracle.bali.inspector.editor.SinglePropertyInfo;

public abstract class AbstractCustomEditorButton extends JButton implements SinglePropertyInfo {
    private PropertyEditorFactory2 editor;
    private PropertyModel model;
    private int row;
    private Component editorComponent;

    protected AbstractCustomEditorButton(PropertyEditorFactory2 editor, PropertyModel model, int row,
                                         Component editorComponent) {
        this.editor = editor;
        this.model = model;
        this.row = row;
        this.editorComponent = editorComponent;
    }

    /** Re-binds the button to a (possibly new) property row. */
    public void update(PropertyEditorFactory2 editor, PropertyModel model, int row,
                       Component editorComponent) {
        this.editor = editor;
        this.model = model;
        this.row = row;
        this.editorComponent = editorComponent;
    }

    public Component getEditorComponent() {
        return editorComponent;
    }

    public PropertyEditorFactory2 getPropertyEditorFactory() {
        return editor;
    }

    public PropertyModel getPropertyModel() {
        return model;
    }

    public int getPropertyModelRow() {
        return row;
    }
}
