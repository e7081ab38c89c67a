/*
 * German translations of the inspector strings. They use the same keys as the default bundle, so a
 * ResourceBundle lookup for a German locale returns these values.
 */
package oracle.ide.inspector;

import java.util.ListResourceBundle;

public class InspectorBundle_de
  extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  // Name of the catch-all category
  public static final String OTHER_CATEGORY_NAME = "OTHER_CATEGORY_NAME";

  public static final String PROPERTY_ACTION_MENU_TOOLTIP =
    "PROPERTY_ACTION_MENU_TOOLTIP";

  public static final String PROPERTY_HELP = "PROPERTY_HELP";

  public static final String PROPERTY_TIP_TITLE =
      "PROPERTY_TIP_TITLE";

  public static final String PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME =
      "PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME";

  public static final String RESET_TO_DEFAULT = "RESET_TO_DEFAULT";

  public static final String DEFAULT_VALUE_LABEL = "DEFAULT_VALUE_LABEL";

  /**
   * The placeholders {0} and {1} match the default bundle, so format calls work unchanged. Plain
   * double quotes pass through MessageFormat as they are, unlike the doubled single quotes in the
   * default text.
   */
  static final Object[][] contents = {
    {OTHER_CATEGORY_NAME, "Andere"},
    {PROPERTY_ACTION_MENU_TOOLTIP, "Men\u00fc \"Eigenschaften\""},
    {PROPERTY_HELP, "Eigenschaften - Hilfe"},
    {PROPERTY_TIP_TITLE, "<html><b>{0} in Eigenschaft:</b></html>"},
    {PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME,
     "<html><b>{0} in Eigenschaft \"{1}\":</b></html>"},
    {RESET_TO_DEFAULT, "Auf Standardwert zur\u00fccksetzen"},
    {DEFAULT_VALUE_LABEL, "Standard: \"{0}\""}
  };
}
