package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Traditional Chinese strings for the Inspector, looked up by position, so the constants and
 * contents must stay aligned with the other locale classes.
 */
public final class InspectorArb_zh_TW extends ArrayResourceBundle {

    /**
     * 39 contiguous indices, 0 to 0x26; any entry removed or reordered in contents shifts the text
     * shown for every key after it.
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
     * LINK maps to the "{0}{1}" pattern, LINKS_DROPDOWN_TITLE to the "more" text, and
     * INSPECTOR_TOOLBAR_ICON to an empty string.
     */
    public static final int LINK = 0x001d;
    public static final int LINKS_DROPDOWN_TITLE = 0x001e;
    public static final int INSPECTOR_TOOLBAR = 0x001f;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 0x0020;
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
     * Icon paths are the same in every locale; the {0}, {1} and {2} placeholders in the error
     * messages must survive translation.
     */
    private static final Object[] contents = {
        // LS: The modeless Property Inspector
        // %%%, TAG, 1
        "偵測器",

        // LS: Used as tooltip
        // %%%, TAG, 1
        "特性",

        // LS: Categorized properties mode
        // %%%, TAG, 1
        "類別",

        // LS: Mnemonic for categorized properties
        // %%%, TAG, 1
        "C",

        // LS: Union mode
        // %%%, TAG, 1
        "聯集",

        // LS: Mnemonic for union
        // %%%, TAG, 1
        "U",

        // LS: Read-Only mode
        // %%%, TAG, 1
        "唯讀特性",

        // LS: Mnemonic for read-only mode
        // %%%, TAG, 1
        "R",

        // LS: Write-Only mode
        // %%%, TAG, 1
        "唯寫特性",

        // LS: Mnemonic for write-only mode
        // %%%, TAG, 1
        "W",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "工具列",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "尋找區域",

        // LS: Mnemonic for find toolbar item
        // %%%, TAG, 1
        "F",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "狀態區域",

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
        "元件說明",

        // LS: Mnemonic for component help
        // %%%, TAG, 1
        "H",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does not define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, exception text
        "嘗試設定特性 {0} 時發生錯誤.\n其他詳細資訊: {1}",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, property value
        // %%%, param 2, exception text
        "嘗試將特性 {0} 設成 {1} 時發生錯誤.\n其他詳細資訊: {2}",

        // LS: JDeveloper view: Properties
        // %%%, TAG, 1
        "特性",

        // LS: JDeveloper view: Events
        // %%%, TAG, 1
        "事件",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "自訂程式",

        // LS: The location of the "Customizer" button icon in the Property Inspector.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/customizer.png",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "編輯元件定義...",

        // LS: The tooltip of the "Auto Extend" button in the Property Inspector.
        // %%%, TAG, 1
        "啟用/停用自動擴充",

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
        "其他",

        // LS: The tooltip of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "特性",

        // LS: The mnemonic of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "P",

        // LS: The mnemonic for search field in the Property Inspector.
        // %%%, TAG, 0
        "",

        // LS: The label for search field in the Property Inspector.
        // %%%, TAG, 1
        "尋找",

        // LS: The label for expand inplace editor icon for screen readers
        // %%%, TAG, 1
        "進階編輯器",

        // LS: The label for actions button in Property Inspector for screen readers
        // %%%, TAG, 1
        "動作",

        // LS: Title for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "<html><b>按一下滑鼠右鍵即可取得特性動作與說明</b></html>",

        // LS: Body for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "在特性標籤或控制項上的任何一處按一下滑鼠右鍵, 即可快取存取相關動作與說明.",
    };
}
