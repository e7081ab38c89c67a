/*
 * Serves the inspector's localized texts, mnemonics and icon resource paths through static
 * accessors. Each accessor delegates to one bundle loaded when the class initializes. The bundle
 * is looked up by this class's name through ResourceBundle.getBundle, so a locale variant named
 * with a suffix such as _de or _en can be chosen, with this class's array as the base. The int
 * constants are positions in each variant's contents array, so every variant must keep the same
 * order and length.
 */
package oracle.ideimpl.inspector;

import java.awt.Image;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.TranslationControl;

public final class InspectorArb extends ArrayResourceBundle {
    /**
     * The cast requires the bundle found for the current locale to be an ArrayResourceBundle,
     * which each shown variant extends. The lookup happens once, during static initialization.
     */
    private static final ArrayResourceBundle resources =
        ( ArrayResourceBundle ) ResourceBundle.getBundle(
            InspectorArb.class.getName(),
            TranslationControl.getClassFormatTranslationControl()
        );

    public final static ArrayResourceBundle getInstance() { 
        return resources;
    }

    /**
     * Supplies the array that the index constants address when this base class is itself the
     * bundle chosen.
     */
    protected Object[] getContents(){ return contents; }

    /**
     * Reads from the bundle chosen for the locale, which is not necessarily this class's own
     * array.
     */
    public final static String getString(int key) {
        return resources.getStringImpl(key);
    }

    public final static char getChar(int key) {
        return resources.getCharImpl(key);
    }
    
    public final static Integer getInteger(int key) {
        return resources.getIntegerImpl(key);
    }

    /**
     * Each constant equals its entry's position in contents. For example, HELP = 17 selects
     * "Component Help". A new key means appending an entry here and in every variant.
     */
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    public static final int FIND = 11;
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    public static final int HELP_MNEMONIC = 18;
    public static final int PROP_SET_ERROR = 19;
    public static final int PROP_SET_ERROR_AND_ARG = 20;

    public static final int PROPERTIES = 21;
    public static final int EVENTS = 22;
    public static final int CUSTOMIZER = 23;
    public static final int CUSTOMIZER_ICON = 24;
    public static final int CUSTOMIZER_TOOLTIP = 25;
    public static final int AUTO_EXTEND = 26;
    public static final int PROPERTIES_ICON = 27;
    public static final int EVENTS_ICON = 28;
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    public static final int INSPECTOR_TOOLBAR_ICON = 33;

    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * PROP_SET_ERROR has placeholders {0} and {1}, and PROP_SET_ERROR_AND_ARG has {0}, {1} and
     * {2}. They pair with the format overloads taking two and three arguments, in the same order.
     */
    private static final Object[] contents = new Object[]{
    /*TITLE*/                             "Inspector",
    /*LONG_TITLE*/                        "Properties",
    /*CATEGORIZED*/                       "Categories",
    /*CATEGORIZED_MNEMONIC*/              "C",
    /*UNION*/                             "Union",
    /*UNION_MNEMONIC*/                    "U",
    /*READ_ONLY*/                         "Read Only Properties",
    /*READ_ONLY_MNEMONIC*/                "R",
    /*WRITE_ONLY*/                        "Write Only Properties",
    /*WRITE_ONLY_MNEMONIC*/               "W",
    /*TOOLBAR*/                           "Toolbar",
    /*FIND*/                              "Find Area",
    /*FIND_MNEMONIC*/                     "F",
    /*STATUS*/                            "Status Area",
    /*STATUS_MNEMONIC*/                   "S", 
    /*UNION_ICON*/                        "/oracle/ideimpl/icons/images/union.png",
    /*CATEGORIES_ICON*/                   "/oracle/ideimpl/icons/images/categoryview.png",
    /*HELP*/                              "Component Help",
    /*HELP_MNEMONIC*/                     "H",
    /*PROP_SET_ERROR*/                    "Error trying to set property {0}.\nAdditional details: {1}",
    /*PROP_SET_ERROR_AND_ARG*/            "Error trying to set property {0} to {1}.\nAdditional details: {2}",
    /*PROPERTIES*/                        "Properties",
    /*EVENTS*/                            "Events",
    /*CUSTOMIZER*/                        "Customizer",
    /*CUSTOMIZER_ICON*/                   "/oracle/ideimpl/icons/images/customizer.png",
    /*CUSTOMIZER_TOOLTIP*/                "Edit Component Definition...",
    /*AUTO_EXTEND*/                       "Enable/disable Auto-Extend",
    /*PROPERTIES_ICON*/                   "/oracle/ideimpl/icons/images/pi_props.gif",
    /*EVENTS_ICON*/                       "/oracle/ideimpl/icons/images/pi_events.gif",
    /*LINK*/                              "{0}{1}",
    /*LINKS_DROPDOWN_TITLE*/              "More",
    /*INSPECTOR_TOOLBAR*/                 "Properties",
    /*INSPECTOR_TOOLBAR_MNEMONIC*/        "P",
    /*INSPECTOR_TOOLBAR_ICON*/            "",
    /*SEARCH_FIELD_PROMPT*/               "Find",
    /*ADVANCED_EDITOR_SCREEN_READER_LABEL*/ "Advanced Editor",
    /*ACTIONS_BUTTON_SCREEN_READER_LABEL*/ "Actions",
    /*BALLOON_TITLE*/                     "<html><b>Right-click for property actions and help</b></html>",
    /*BALLOON_TEXT*/                      "Right-click anywhere on a property's label or control for quick access to related actions and help."
    };
    /**
     * The overloads differ only in argument count; each passes the key and arguments to the loaded
     * bundle's formatImpl.
     */
    public final static String format(int key, Object[] args) {
        return resources.formatImpl(key, args);
    }

    public final static String format(int key, Object arg1) {
        return resources.formatImpl(key, arg1);
    }

    public final static String format(int key, Object arg1, Object arg2) {
        return resources.formatImpl(key, arg1, arg2);
    }

    public final static String format(int key, Object arg1, Object arg2, Object arg3) {
        return resources.formatImpl(key, arg1, arg2, arg3);
    }

    /**
     * Suited to keys whose entries are resource paths, such as UNION_ICON, CATEGORIES_ICON,
     * CUSTOMIZER_ICON, PROPERTIES_ICON and EVENTS_ICON.
     */
    public final static Icon getIcon(int key){
        return resources.getIconImpl(key);
    }

    public final static Image getImage(int key){
        return resources.getImageImpl(key);
    }
    
    /**
     * Mnemonic keys hold single-letter strings, such as "C" for CATEGORIZED_MNEMONIC and "H" for
     * HELP_MNEMONIC.
     */
    public final static char getMnemonic(int key) {
        return resources.getMnemonicImpl(key);
    }
}
