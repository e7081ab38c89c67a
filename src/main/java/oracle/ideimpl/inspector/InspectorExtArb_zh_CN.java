/*
 * Supplies the Simplified Chinese texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _zh_CN suffix and reads the key
 * and text pairs that getContents returns.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese version of InspectorExtArb
 */
public class InspectorExtArb_zh_CN extends ListResourceBundle
{
  /**
   * Kept public with no arguments because ResourceBundle.getBundle instantiates bundle classes by
   * reflection.
   */
  public InspectorExtArb_zh_CN()
  {
  }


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
    { "INSPECTOR", "属性" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "查看"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "属性"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "定制程序"},
    { "AUTO_EXTEND", "启用/禁用自动扩展"},
    { "HELP", "组件帮助"},
    { "HELP_MNEMONIC", "H"},
    { "HIDE_UNMODIFIED", "显示/隐藏未修改的属性"},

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
