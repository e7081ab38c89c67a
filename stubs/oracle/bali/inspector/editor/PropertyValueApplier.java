// Working replacement of the maker's oracle.bali.inspector.editor.PropertyValueApplier (the real
// library can't be had): writes an edited value back; throws when the value is rejected.
package oracle.bali.inspector.editor;

public interface PropertyValueApplier {
    void apply(Object newValue) throws Exception;
}
