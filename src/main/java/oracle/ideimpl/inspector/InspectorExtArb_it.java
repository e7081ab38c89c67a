/*
 * Supplies the Italian texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle by its _it suffix and reads the key and
 * text pairs that getContents returns.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Italian version of InspectorExtArb
 */
public class InspectorExtArb_it extends ListResourceBundle
{
  /**
   * Kept public with no arguments because ResourceBundle.getBundle instantiates bundle classes by
   * reflection.
   */
  public InspectorExtArb_it()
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
    { "INSPECTOR", "Proprietà" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "Vista"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "Proprietà"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "Funzione di personalizzazione"},
    { "AUTO_EXTEND", "Abilita/disabilita estensione automatica"},
    { "HELP", "Guida del componente"},
    { "HELP_MNEMONIC", "G"},
    { "HIDE_UNMODIFIED", "Mostra/nascondi proprietà non modificate"},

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
   * Mnemonics are single letters from their labels: G comes from Guida, and P from Proprietà.
   */
  public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
  public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";
}
