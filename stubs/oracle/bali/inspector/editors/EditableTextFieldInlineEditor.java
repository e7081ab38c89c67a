// Working replacement of the maker's oracle.bali.inspector.editors.EditableTextFieldInlineEditor
// (the real library can't be had): marks a text field inline editor that commits its value itself.
package oracle.bali.inspector.editors;

public interface EditableTextFieldInlineEditor {
}
