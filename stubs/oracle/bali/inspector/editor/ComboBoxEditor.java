// Working replacement of the maker's oracle.bali.inspector.editor.ComboBoxEditor (the real library
// can't be had): the inline combo box for a property whose editor offers tags; it commits the
// chosen tag through the property editor itself.
package oracle.bali.inspector.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editors.ComboBoxInlineEditor;

public class ComboBoxEditor extends JComboBox<String> implements ComboBoxInlineEditor {
    private PropertyEditorFactory2 propertyEditor;
    private String[] tags;
    private boolean updating;

    public ComboBoxEditor(String[] tags, PropertyEditorFactory2 propertyEditor) {
        makeTableCellEditor(this);
        update(tags, propertyEditor);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating) {
                    ComboBoxEditor.this.propertyEditor.applyValueFrom(ComboBoxEditor.this);
                }
            }
        });
    }

    /** Re-binds the combo box to the property editor and shows its current text. */
    public void update(String[] tags, PropertyEditorFactory2 propertyEditor) {
        this.propertyEditor = propertyEditor;
        updating = true;
        try {
            if (!Arrays.equals(tags, this.tags)) {
                this.tags = tags.clone();
                setModel(new DefaultComboBoxModel<String>(this.tags));
            }
            setSelectedItem(propertyEditor.getAsText());
        } finally {
            updating = false;
        }
    }

    /** Makes a combo box behave as in a table cell: moving through the list doesn't commit. */
    public static void makeTableCellEditor(JComboBox<?> comboBox) {
        comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
    }
}
