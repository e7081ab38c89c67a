package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Portuguese (Brazil) strings for the Inspector, looked up by position: each int constant below is
 * the index of its entry in contents, so the two must stay in the same order and count.
 */
public final class InspectorArb_pt_BR extends ArrayResourceBundle {

    /**
     * Constants run without gaps from 0x0000 to 0x0026, 39 keys in all, matching the 39 entries of
     * contents; inserting a key in the middle shifts every later index.
     */
    public static final int TITLE = 0x0000;
    public static final int LONG_TITLE = 0x0001;
    public static final int CATEGORIZED = 0x0002;
    public static final int CATEGORIZED_MNEMONIC = 0x0003;
    public static final int UNION = 0x0004;
    public static final int UNION_MNEMONIC = 0x0005;
    public static final int READ_ONLY = 0x0006;
    public static final int READ_ONLY_MNEMONIC = 0x0007;
    public static final int WRITE_ONLY = 0x0008;
    public static final int WRITE_ONLY_MNEMONIC = 0x0009;
    public static final int TOOLBAR = 0x000a;
    public static final int FIND = 0x000b;
    public static final int FIND_MNEMONIC = 0x000c;
    public static final int STATUS = 0x000d;
    public static final int STATUS_MNEMONIC = 0x000e;
    public static final int UNION_ICON = 0x000f;
    public static final int CATEGORIES_ICON = 0x0010;
    public static final int HELP = 0x0011;
    public static final int HELP_MNEMONIC = 0x0012;
    public static final int PROP_SET_ERROR = 0x0013;
    public static final int PROP_SET_ERROR_AND_ARG = 0x0014;
    public static final int PROPERTIES = 0x0015;
    public static final int EVENTS = 0x0016;
    public static final int CUSTOMIZER = 0x0017;
    public static final int CUSTOMIZER_ICON = 0x0018;
    public static final int CUSTOMIZER_TOOLTIP = 0x0019;
    public static final int AUTO_EXTEND = 0x001a;
    public static final int PROPERTIES_ICON = 0x001b;
    public static final int EVENTS_ICON = 0x001c;
    /**
     * LINK holds the pattern "{0}{1}" (label then "more" icon) and LINKS_DROPDOWN_TITLE holds the
     * "more" text, so these names do not match their strings.
     */
    public static final int LINK = 0x001d;
    public static final int LINKS_DROPDOWN_TITLE = 0x001e;
    public static final int INSPECTOR_TOOLBAR = 0x001f;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 0x0020;
    /**
     * INSPECTOR_TOOLBAR_ICON points at an empty string rather than an icon path;
     * SEARCH_FIELD_PROMPT gets the "Localizar" label. Code reading either key receives these
     * values by index.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 0x0021;
    public static final int SEARCH_FIELD_PROMPT = 0x0022;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 0x0023;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 0x0024;
    public static final int BALLOON_TITLE = 0x0025;
    public static final int BALLOON_TEXT = 0x0026;

    /**
     * Returns the shared static array itself rather than a copy.
     */
    @Override
    protected Object[] getContents() {
        return contents;
    }

    /**
     * Entries marked "$$$" are resource paths to icons and are the same in every locale; "%%%"
     * entries are translated text. MessageFormat placeholders such as {0} and {2} must stay in the
     * translations, or the arguments drop out.
     */
    private static final Object[] contents = {
        // LS: The modeless Property Inspector
        // %%%, TAG, 1
        "Inspetor",

        // LS: Used as tooltip
        // %%%, TAG, 1
        "Propriedades",

        // LS: Categorized properties mode
        // %%%, TAG, 1
        "Categorias",

        // LS: Mnemonic for categorized properties
        // %%%, TAG, 1
        "C",

        // LS: Union mode
        // %%%, TAG, 1
        "União",

        // LS: Mnemonic for union
        // %%%, TAG, 1
        "U",

        // LS: Read-Only mode
        // %%%, TAG, 1
        "Propriedades Somente Leitura",

        // LS: Mnemonic for read-only mode
        // %%%, TAG, 1
        "R",

        // LS: Write-Only mode
        // %%%, TAG, 1
        "Propriedades Somente de Gravação",

        // LS: Mnemonic for write-only mode
        // %%%, TAG, 1
        "W",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "Barra de Ferramentas",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "Localizar Área",

        // LS: Mnemonic for find toolbar item
        // %%%, TAG, 1
        "F",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "Área de Status",

        // LS: Mnemonic for status toolbar item
        // %%%, TAG, 1
        "S",

        // LS: Location of small icon used for different modes of Property Inspector categorization. In this case the Union icon.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/union.png",

        // LS: Location of small icon used for different modes of Property Inspector categorization. In this case the Categorized icon.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/categoryview.png",

        // LS: Right-click menu action to open help topic for the selected component
        // %%%, TAG, 1
        "Ajuda do Componente",

        // LS: Mnemonic for component help
        // %%%, TAG, 1
        "A",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does not define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, exception text
        "Erro ao tentar definir a propriedade {0}.\nDetalhes adicionais: {1}",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, property value
        // %%%, param 2, exception text
        "Erro ao tentar definir a propriedade {0} para {1}.\nDetalhes adicionais: {2}",

        // LS: JDeveloper view: Properties
        // %%%, TAG, 1
        "Propriedades",

        // LS: JDeveloper view: Events
        // %%%, TAG, 1
        "Eventos",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "Personalizador",

        // LS: The location of the "Customizer" button icon in the Property Inspector.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/customizer.png",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "Editar Definição do Componente...",

        // LS: The tooltip of the "Auto Extend" button in the Property Inspector.
        // %%%, TAG, 1
        "Ativar/desativar extensão automática",

        // LS: The location of the "Properties" button icon in the Property Inspector.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/pi_props.gif",

        // LS: The location of the "Events" button icon in the Property Inspector.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/pi_events.gif",

        // LS: Text that may be used formatted like this: "<label><more..>".
        // %%%, TAG, 1
        // %%%, param 0, label
        // %%%, param 1, more icon
        "{0}{1}",

        // LS: Text that may be used formatted like this: "<label><more..>".
        // %%%, TAG, 1
        "Mais",

        // LS: The tooltip of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "Propriedades",

        // LS: The mnemonic of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "P",

        // LS: The mnemonic for search field in the Property Inspector.
        // %%%, TAG, 0
        "",

        // LS: The label for search field in the Property Inspector.
        // %%%, TAG, 1
        "Localizar",

        // LS: The label for expand inplace editor icon for screen readers
        // %%%, TAG, 1
        "Editor Avançado",

        // LS: The label for actions button in Property Inspector for screen readers
        // %%%, TAG, 1
        "Ações",

        // LS: Title for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "<html><b>Clique com o botão direito para obter ações e ajuda da propriedade</b></html>",

        // LS: Body for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "Clique com o botão direito em qualquer lugar em um label ou controle da propriedade para obter acesso rápido às ações e ajuda relacionadas.",
    };
}
