/*
 * Supplies the Japanese texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _ja suffix and reads the key and
 * text pairs that getContents returns.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Japanese version of InspectorExtArb
 */
public class InspectorExtArb_ja extends ListResourceBundle
{
  public InspectorExtArb_ja()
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
    { "INSPECTOR", "プロパティ" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "表示"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "プロパティ"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "カスタマイザ"},
    { "AUTO_EXTEND", "自動拡張の有効化/無効化"},
    { "HELP", "コンポーネント・ヘルプ"},
    { "HELP_MNEMONIC", "H"},
    { "HIDE_UNMODIFIED", "変更されていないプロパティの表示/非表示"},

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
   * Mnemonics stay the Latin letters P and H although the labels here are Japanese.
   */
  public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
  public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";
}
