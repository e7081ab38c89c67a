/*
 * Supplies the Korean texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _ko suffix and reads the key and
 * text pairs that getContents returns.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Korean version of InspectorExtArb
 */
public class InspectorExtArb_ko extends ListResourceBundle
{
  /**
   * Kept public with no arguments because ResourceBundle.getBundle instantiates bundle classes by
   * reflection.
   */
  public InspectorExtArb_ko()
  {
  }


  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its Korean text; Java array initializers allow the trailing comma
   * after the last row.
   */
  static final Object[][] contents =
  {
   // -- inspector window title --
    { "INSPECTOR", "속성" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "보기"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "속성"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "사용자정의기"},
    { "AUTO_EXTEND", "자동 확장을 사용/사용 안함으로 설정"},
    { "HELP", "구성요소 도움말"},
    { "HELP_MNEMONIC", "H"},
    { "HIDE_UNMODIFIED", "수정되지 않은 속성 표시/숨기기"},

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
   * Mnemonic values are the Latin letters P and H, not Korean characters.
   */
  public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
  public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";
}
