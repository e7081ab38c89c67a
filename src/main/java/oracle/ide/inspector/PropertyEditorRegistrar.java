package oracle.ide.inspector;

/**
 * Registers JavaBeans property editors for the inspector. Implementations are public classes with
 * a no-argument constructor, named by the IDE property Inspector.PropertyEditor.registrar and
 * declared under the property-editor-registrars-hook; the first inspector window runs it once.
 */
public interface PropertyEditorRegistrar {
  /**
   * Runs only once, for the first window, so later windows depend on what was registered then.
   */
  void registerPropertyEditors();
}
