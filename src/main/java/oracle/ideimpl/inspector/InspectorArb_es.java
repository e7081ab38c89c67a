/*
 * Supplies the Spanish strings, mnemonic letters, icon resource paths and message patterns for the
 * inspector as one Object array looked up by integer key. Each public int constant is the position
 * of its value in contents, so TITLE = 0 selects "Inspector" and BALLOON_TEXT = 38 selects the
 * last of the 39 entries. getContents hands that array to the ArrayResourceBundle base class. The
 * constants and the array entries must stay in the same order, because inserting or removing one
 * entry moves every later key onto the wrong value.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_es extends ArrayResourceBundle {
    // key constants
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    /**
     * Each *_MNEMONIC key sits directly after its label, so CATEGORIZED = 2 gives "Categorías" and
     * CATEGORIZED_MNEMONIC = 3 gives the single letter "C".
     */
    public static final int CATEGORIZED = 2;
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    /**
     * The READ_ONLY and WRITE_ONLY entries and their mnemonics have no key comment in the array,
     * so slots 6 to 9 can only be checked by counting: index 7 is "L" and index 9 is "P".
     */
    public static final int READ_ONLY = 6;
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    public static final int FIND = 11;
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    /**
     * UNION_ICON and CATEGORIES_ICON hold resource paths rather than display text, and the same
     * paths appear untranslated in each locale bundle shown here.
     */
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    public static final int HELP_MNEMONIC = 18;
    /**
     * PROP_SET_ERROR has the placeholders {0} and {1}, and PROP_SET_ERROR_AND_ARG has {0}, {1} and
     * {2}. The "\n" in each pattern starts the extra details on a new line.
     */
    public static final int PROP_SET_ERROR = 19;
    public static final int PROP_SET_ERROR_AND_ARG = 20;
    public static final int PROPERTIES = 21;
    public static final int EVENTS = 22;
    public static final int CUSTOMIZER = 23;
    public static final int CUSTOMIZER_ICON = 24;
    public static final int CUSTOMIZER_TOOLTIP= 25;
    public static final int AUTO_EXTEND = 26;
    public static final int PROPERTIES_ICON= 27;
    public static final int EVENTS_ICON = 28;
    /**
     * LINK is "{0}{1}", which joins its two arguments with nothing between them.
     */
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    /**
     * Index 33 holds an empty string. Removing it would move SEARCH_FIELD_PROMPT and every later
     * value down one slot.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 33;
    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    /**
     * BALLOON_TITLE is wrapped in <html><b> markup, while BALLOON_TEXT at index 38 is a plain
     * sentence.
     */
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * Returns the static array itself rather than a copy, so every instance hands the base class
     * the same 39 entries.
     */
    protected Object[] getContents() { return contents; }

    /**
     * The static final modifiers fix the array reference but not its elements. The array is built
     * during class initialization, so it already exists before getContents can run.
     */
    private static final
    Object[] contents =
    {
      // LOCALIZE THIS
      "Inspector",                         //TITLE,
      "Propiedades",                       //LONG_TITLE,
      "Categorías",                        //CATEGORIZED,
      "C",
      "Unión",                             //UNION,
      "U",
      "Propiedades de Sólo Lectura",
      "L",
      "Propiedades de Sólo Escritura",
      "P",
      "Barra de Herramientas",             //TOOLBAR,
      "Área de Búsqueda",                  //FIND,
      "B",
      "Área de Estado",                    // STATUS
      "S",
      "/oracle/ideimpl/icons/images/union.png",
      "/oracle/ideimpl/icons/images/categoryview.png",
      "Ayuda de Componente",                      // HELP
      "Y",
      "Error al intentar definir la propiedad {0}.\nDetalles adicionales: {1}",   //PROP_SET_ERROR
      "Error al intentar definir la propiedad {0} en {1}.\nDetalles adicionales: {2}", // PROP_SET_ERROR_AND_ARG
      "Propiedades", // PROPERTIES
      "Eventos", // EVENTS
      "Personalizador", // CUSTOMIZER
      "/oracle/ideimpl/icons/images/customizer.png", //CUSTOMIZER_ICON
      "Editar Definición de Componente...", // CUSTOMIZER_TOOLTIP
      "Activar/Desactivar Ampliación Automática", // AUTO_EXTEND
      "/oracle/ideimpl/icons/images/pi_props.gif",  //PROPERTIES_ICON
      "/oracle/ideimpl/icons/images/pi_events.gif", //EVENTS_ICON
      "{0}{1}",                              // LINK
      "Más",                           // LINKS_DROPDOWN_TITLE
      "Propiedades",            // INSPECTOR_TOOLBAR
      "P",
      "",
      "Buscar",                                  // SEARCH_FIELD_PROMPT
      "Editor Avanzado",                    // ADVANCED_EDITOR_SCREEN_READER_LABEL
      "Acciones",                // ACTIONS_BUTTON_SCREEN_READER_LABEL
      "<html><b>Haga clic con el botón derecho para acceder a las acciones de propiedad y ayuda</b></html>",
      "Haga clic con el botón derecho en cualquier sitio de la etiqueta o el control de propiedad para obtener un acceso rápido a acciones relacionadas y ayuda."
    };
}
