/*
 * Default English resource bundle for inspector strings, keyed by the constants below. It adds
 * static helpers that load the bundle for the default locale through ResourceBundle.getBundle, and
 * that look up or format its entries.
 */
package oracle.ide.inspector;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class InspectorBundle
  extends ListResourceBundle {
  private static ResourceBundle instance = null;

  public static final ResourceBundle getBundle() {
    
    // The bundle is loaded once on first use and then cached, so later changes to the default
    // locale are not picked up.
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.ide.inspector.InspectorBundle");
      
    return instance;
  }
  
  public static String get(String key) {
    // A key absent from the bundle makes getString throw MissingResourceException.
    return getBundle().getString(key);
  }
  
  public static String res(String key) {
    return get(key);
  }
  
  /**
   * MessageFormat fills the placeholders, and a doubled quote becomes one quote. For example,
   * PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME with ("Error", "name") yields "<html><b>Error in
   * property 'name':</b></html>".
   */
  public static String format(String key, Object ... arguments) {
    return MessageFormat.format(get(key), arguments);
  }  
  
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
  
  static final Object[][] contents = {
    {OTHER_CATEGORY_NAME, "Other"},
    {PROPERTY_ACTION_MENU_TOOLTIP, "Property Menu"},
    {PROPERTY_HELP, "Property Help"},
    {PROPERTY_TIP_TITLE, "<html><b>{0} in property:</b></html>"},
    {PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME,
     "<html><b>{0} in property ''{1}'':</b></html>"},
    {RESET_TO_DEFAULT, "Reset to Default"},
    {DEFAULT_VALUE_LABEL, "Default: ''{0}''"}
  };
}
