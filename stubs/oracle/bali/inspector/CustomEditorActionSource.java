// Working replacement of the maker's oracle.bali.inspector.CustomEditorActionSource (the real
// library can't be had): a property editor that offers its own custom editor action.
package oracle.bali.inspector;

public interface CustomEditorActionSource {
    /** The custom editor action, or null when there is none. */
    CustomEditorAction customEditorAction();
}
