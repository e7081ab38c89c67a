// Working replacement of the maker's oracle.bali.inspector.editor.EditorComponentInfo (the real
// library can't be had): the value editor factories look at to choose an editor kind
// (a Boolean value, the String[] tags, or else the text).
package oracle.bali.inspector.editor;

public class EditorComponentInfo {
    private final Object initialValue;

    public EditorComponentInfo(Object initialValue) {
        this.initialValue = initialValue;
    }

    public Object initialValue() {
        return initialValue;
    }
}
