/*
 * English bundle that inherits every entry from the default InspectorBundle unchanged.
 */
package oracle.ide.inspector;

public class InspectorBundle_en
  extends InspectorBundle {
}
