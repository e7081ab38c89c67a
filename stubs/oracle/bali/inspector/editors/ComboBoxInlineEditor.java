// Working replacement of the maker's oracle.bali.inspector.editors.ComboBoxInlineEditor (the real
// library can't be had): marks a combo box inline editor that commits its value itself.
package oracle.bali.inspector.editors;

public interface ComboBoxInlineEditor {
}
