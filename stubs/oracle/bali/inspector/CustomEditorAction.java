// Working replacement of the maker's oracle.bali.inspector.CustomEditorAction (the real library
// can't be had): the Swing action that opens a property's custom editor.
package oracle.bali.inspector;

import javax.swing.Action;

public interface CustomEditorAction extends Action {
}
