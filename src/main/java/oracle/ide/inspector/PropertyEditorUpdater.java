package oracle.ide.inspector;

/**
 * Refreshes an editor row for a property, and may reuse the row it is given.
 */
public interface PropertyEditorUpdater {
  /**
   * Update the editor.
   * @param item item to reuse for the editor
   * @param property PropertyInfo
   * @param orientation Orientation
   * @return LabelAndEditor
   */
  LabelAndEditor update(LabelAndEditor item,
                        PropertyInfo property,
                        Orientation orientation);
}
