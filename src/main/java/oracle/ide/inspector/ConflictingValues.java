package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Font;

/**
 * Indicates which properties, within the properties table, have
 * values that do not match for the selected targets.
 */
final class ConflictingValues {
    /**
     * Italic marks a conflicting value and plain clears it, so an editor reused for another row
     * does not keep a stale italic.
     */
    static void showConflictingValue(final Component editor, final PropertyInfo property) {   
        if (null == editor) {
            return;
        }
        final Font original = editor.getFont();
        if (null == original) {
            return;
        }       
        if (!property.isValueConflicting()) {
            editor.setFont(original.deriveFont(Font.PLAIN));
            return;
        }
        editor.setFont(original.deriveFont(Font.ITALIC));
    }
    
    private ConflictingValues() {
        super();
    }
}
