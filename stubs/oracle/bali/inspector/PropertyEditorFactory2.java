// Working replacement of the maker's oracle.bali.inspector.PropertyEditorFactory2 (the real library
// can't be had): a per-row property editor shaped like java.beans.PropertyEditor, plus inline editor
// creation and commit through a PropertyValueApplier.
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import oracle.bali.inspector.editor.EditorComponentInfo;
import oracle.bali.inspector.editor.PropertyValueApplier;

public interface PropertyEditorFactory2 {
    void setValue(Object value);

    Object getValue();

    String getAsText();

    void setAsText(String text) throws IllegalArgumentException;

    boolean isPaintable();

    void paintValue(Graphics g, Rectangle box);

    boolean hasInlineEditor();

    /** The inline editor component; never null when hasInlineEditor() is true. */
    Component getInlineEditor();

    /** Commits the state of an inline editor built for this property. */
    void applyValueFrom(Component editor);

    /** What editor factories look at to choose an editor kind. */
    EditorComponentInfo getEditorComponentInfo();

    void setPropertyValueApplier(PropertyValueApplier applier);

    PropertyValueApplier getPropertyValueApplier();

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);
}
