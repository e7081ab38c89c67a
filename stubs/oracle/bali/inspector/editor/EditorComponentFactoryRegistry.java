// Working replacement of the maker's oracle.bali.inspector.editor.EditorComponentFactoryRegistry
// (the real library can't be had): picks the editor factory for a property editor and creates or
// reuses inline, read-only and paintable editors. The update methods return null when the current
// component can't be reused.
package oracle.bali.inspector.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import oracle.bali.inspector.PropertyEditorFactory2;

public final class EditorComponentFactoryRegistry {
    private static final EditorComponentFactoryRegistry INSTANCE = new EditorComponentFactoryRegistry();

    private final List<EditorComponentFactory> factories = new ArrayList<EditorComponentFactory>();
    private final List<EditorComponentFactory> defaults = new ArrayList<EditorComponentFactory>();
    private final EditorComponentFactory textFactory = new TextFieldEditorFactory();
    private final EditorComponentFactory comboFactory = new ComboFactory();

    public static EditorComponentFactoryRegistry instance() {
        return INSTANCE;
    }

    private EditorComponentFactoryRegistry() {
    }

    public synchronized void register(EditorComponentFactory factory) {
        if (!factories.contains(factory)) {
            factories.add(factory);
        }
    }

    public synchronized void addDefaultEditorFactory(EditorComponentFactory factory) {
        if (!defaults.contains(factory)) {
            defaults.add(factory);
        }
    }

    /**
     * The first registered factory accepting the editor's info; else a combo box for tags; else
     * the first accepting default factory; else the plain text field factory.
     */
    private synchronized EditorComponentFactory factoryFor(PropertyEditorFactory2 propertyEditor) {
        EditorComponentInfo info = propertyEditor.getEditorComponentInfo();
        for (EditorComponentFactory f : factories) {
            if (f.canCreateEditorFrom(info)) {
                return f;
            }
        }
        if (comboFactory.canCreateEditorFrom(info)) {
            return comboFactory;
        }
        for (EditorComponentFactory f : defaults) {
            if (f.canCreateEditorFrom(info)) {
                return f;
            }
        }
        return textFactory;
    }

    /** A new inline editor for a writable property; never null. */
    public Component createInlineEditor(PropertyEditorFactory2 propertyEditor) {
        Component editor = factoryFor(propertyEditor).createInlineEditor(propertyEditor);
        return editor != null ? editor : new JTextField(propertyEditor.getAsText());
    }

    public Component updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor) {
        // A read-only text editor never becomes the writable one.
        if (current instanceof JTextComponent && !((JTextComponent) current).isEditable()) {
            return null;
        }
        return factoryFor(propertyEditor).updateInlineEditor(current, propertyEditor);
    }

    public Component createReadOnlyEditor(PropertyEditorFactory2 propertyEditor) {
        return createReadOnlyEditor(propertyEditor.getAsText());
    }

    public Component createReadOnlyEditor(String text) {
        JTextField field = new JTextField(text);
        field.setEditable(false);
        return field;
    }

    public Component updateReadOnlyEditor(Component current, PropertyEditorFactory2 propertyEditor) {
        return updateReadOnlyEditor(current, propertyEditor.getAsText());
    }

    /** Reuses a non-editable text field; a null text leaves its text as it is. */
    public Component updateReadOnlyEditor(Component current, String text) {
        if (!(current instanceof JTextField) || ((JTextField) current).isEditable()) {
            return null;
        }
        setTextIfChanged((JTextField) current, text);
        return current;
    }

    /** Shows the text in a writable text field unless the user is editing it; returns it. */
    public Component updateWritableEditor(Component current, String text) {
        if (current instanceof JTextField
                && !Boolean.TRUE.equals(TextFieldEditorBehavior.isDirty((JTextField) current))) {
            setTextIfChanged((JTextField) current, text);
        }
        return current;
    }

    public Component createPaintableEditor(PropertyEditorFactory2 propertyEditor, boolean writable) {
        return new PaintableEditor(propertyEditor, writable);
    }

    public Component updatePaintableEditor(Component current, PropertyEditorFactory2 propertyEditor,
                                           boolean writable) {
        if (!(current instanceof PaintableEditor)) {
            return null;
        }
        ((PaintableEditor) current).update(propertyEditor, writable);
        return current;
    }

    private static void setTextIfChanged(JTextField field, String text) {
        if (text != null && !text.equals(field.getText())) {
            field.setText(text);
        }
    }

    /** Builds a ComboBoxEditor for String[] tags. */
    private static final class ComboFactory extends EditorComponentFactory {
        @Override
        public boolean canCreateEditorFrom(Object creationInfo) {
            return creationInfo instanceof EditorComponentInfo
                && ((EditorComponentInfo) creationInfo).initialValue() instanceof String[];
        }

        private static String[] tags(PropertyEditorFactory2 propertyEditor) {
            return (String[]) propertyEditor.getEditorComponentInfo().initialValue();
        }

        @Override
        public Component createInlineEditor(PropertyEditorFactory2 propertyEditor) {
            return new ComboBoxEditor(tags(propertyEditor), propertyEditor);
        }

        @Override
        public Component updateInlineEditor(Component current, PropertyEditorFactory2 propertyEditor) {
            if (!(current instanceof ComboBoxEditor)) {
                return null;
            }
            ((ComboBoxEditor) current).update(tags(propertyEditor), propertyEditor);
            return current;
        }
    }

    /** Shows the value painted by the property editor inside a text-field look. */
    private static final class PaintableEditor extends JComponent {
        private final PaintableField field = new PaintableField();

        PaintableEditor(PropertyEditorFactory2 propertyEditor, boolean writable) {
            setLayout(new BorderLayout());
            add(field, BorderLayout.CENTER);
            update(propertyEditor, writable);
        }

        void update(PropertyEditorFactory2 propertyEditor, boolean writable) {
            field.propertyEditor = propertyEditor;
            field.setEditable(writable);
            field.repaint();
        }
    }

    private static final class PaintableField extends JTextField {
        PropertyEditorFactory2 propertyEditor;

        PaintableField() {
            setFocusable(false);
            setCursor(Cursor.getDefaultCursor());
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Insets in = getInsets();
            Rectangle box = new Rectangle(in.left, in.top, getWidth() - in.left - in.right,
                                          getHeight() - in.top - in.bottom);
            Graphics g2 = g.create();
            try {
                g2.clipRect(box.x, box.y, box.width, box.height);
                propertyEditor.paintValue(g2, box);
            } finally {
                g2.dispose();
            }
        }
    }
}
