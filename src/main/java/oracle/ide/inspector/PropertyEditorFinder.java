/*
 * Supplies the label and editor pair shown for a property.
 */
package oracle.ide.inspector;

public interface PropertyEditorFinder {

    LabelAndEditor editorFor(final PropertyInfo property,
            final Orientation orientation);
}
