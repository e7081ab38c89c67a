/*
 * Supplies the Brazilian Portuguese texts for the inspector window title and its toolbar buttons.
 * ResourceBundle.getBundle selects this ListResourceBundle for language pt and country BR by its
 * _pt_BR suffix.
 */
package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * Portuguese Brazilian version of InspectorExtArb
 */
public class InspectorExtArb_pt_BR extends ListResourceBundle
{
  public InspectorExtArb_pt_BR()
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
    { "INSPECTOR", "Propriedades" },
    { "INSPECTOR_MNEMONIC", "P"},
    { "VIEW_CATEGORY", "Exibir"},

   // -- toolbar button names --
    { "INSPECTOR_TOOLBAR", "Propriedades"},
    { "INSPECTOR_TOOLBAR_MNEMONIC", "P"},
    { "CUSTOMIZER", "Personalizador"},
    { "AUTO_EXTEND", "Ativar/desativar extensão automática"},
    { "HELP", "Ajuda do Componente"},
    { "HELP_MNEMONIC", "A"},
    { "HIDE_UNMODIFIED", "Mostrar/Ocultar Propriedades Não Modificadas"},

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
   * HELP_MNEMONIC is A, the first letter of Ajuda, while both inspector mnemonics use P from
   * Propriedades.
   */
  public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
  public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";
}
