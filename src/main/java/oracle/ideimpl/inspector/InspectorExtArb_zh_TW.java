/*
 * Supplies the Traditional Chinese texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _zh_TW suffix and reads the key
 * and text pairs that getContents returns.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese version of InspectorExtArb
 */
public class InspectorExtArb_zh_TW extends ListResourceBundle
{
  public InspectorExtArb_zh_TW()
  {
  }


  /**
   * Returns the shared static array itself; ListResourceBundle reads it once and builds its own
   * lookup table from it.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys must match the constants below exactly, or getString with a constant throws
   * MissingResourceException.
   */
  static final Object[][] contents =
  {

   // -- inspector window title --
    { "INSPECTOR", "特性" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "檢視"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "特性"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "自訂程式"},
    { "AUTO_EXTEND", "啟用/停用自動擴充"},
    { "HELP", "元件說明"},
    { "HELP_MNEMONIC", "H"},
    { "HIDE_UNMODIFIED", "顯示/隱藏未修改的特性"},

  };

  // -- Keys for inspector window title --
  public static final String INSPECTOR = "INSPECTOR";
  public static final String INSPECTOR_MNEMONIC = "INSPECTOR_MNEMONIC";
  public static final String VIEW_CATEGORY = "VIEW_CATEGORY";

  // -- Keys for toolbar button names --
  public static final String INSPECTOR_TOOLBAR = "INSPECTOR_TOOLBAR";
  public static final String INSPECTOR_TOOLBAR_MNEMONIC =
                               "INSPECTOR_TOOLBAR_MNEMONIC";
  public static final String CUSTOMIZER = "CUSTOMIZER";
  public static final String AUTO_EXTEND = "AUTO_EXTEND";
  public static final String HELP = "HELP";
  /**
   * Mnemonic values are the Latin letters P and H, not Chinese characters.
   */
  public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
  public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";
}
