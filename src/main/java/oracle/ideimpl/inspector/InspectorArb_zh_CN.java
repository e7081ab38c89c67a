package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

/**
 * Simplified Chinese strings for the Inspector, looked up by position, so the constants and the
 * contents entries must keep the same order and count as the other locale classes.
 */
public final class InspectorArb_zh_CN extends ArrayResourceBundle {

    /**
     * Indices run without gaps from 0 to 0x26, 39 entries; adding a key means appending it here
     * and in every locale's contents at the same position.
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
     * As in the other locales, LINK indexes the "{0}{1}" pattern and INSPECTOR_TOOLBAR_ICON
     * indexes an empty string, so the names do not describe the values.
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
     * Icon paths ("$$$") stay untranslated; the {n} placeholders in the two error messages must be
     * kept, or MessageFormat drops the property name, value or exception text.
     */
    private static final Object[] contents = {
        // LS: The modeless Property Inspector
        // %%%, TAG, 1
        "监察器",

        // LS: Used as tooltip
        // %%%, TAG, 1
        "属性",

        // LS: Categorized properties mode
        // %%%, TAG, 1
        "类别",

        // LS: Mnemonic for categorized properties
        // %%%, TAG, 1
        "C",

        // LS: Union mode
        // %%%, TAG, 1
        "并集",

        // LS: Mnemonic for union
        // %%%, TAG, 1
        "U",

        // LS: Read-Only mode
        // %%%, TAG, 1
        "只读属性",

        // LS: Mnemonic for read-only mode
        // %%%, TAG, 1
        "R",

        // LS: Write-Only mode
        // %%%, TAG, 1
        "只写属性",

        // LS: Mnemonic for write-only mode
        // %%%, TAG, 1
        "W",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "工具栏",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "查找区域",

        // LS: Mnemonic for find toolbar item
        // %%%, TAG, 1
        "F",

        // LS: Used as toolbar tooltip
        // %%%, TAG, 1
        "状态区域",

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
        "组件帮助",

        // LS: Mnemonic for component help
        // %%%, TAG, 1
        "H",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does not define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, exception text
        "试图设置属性 {0} 时出错。\n其他详细资料: {1}",

        // LS: Shown when a setter throws an exception while trying to set a property. This error message is used when the exception does define the message text.
        // %%%, TAG, 1
        // %%%, param 0, property name
        // %%%, param 1, property value
        // %%%, param 2, exception text
        "试图将属性 {0} 设置为 {1} 时出错。\n其他详细资料: {2}",

        // LS: JDeveloper view: Properties
        // %%%, TAG, 1
        "属性",

        // LS: JDeveloper view: Events
        // %%%, TAG, 1
        "事件",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "定制程序",

        // LS: The location of the "Customizer" button icon in the Property Inspector.
        // $$$, TAG, 1
        "/oracle/ideimpl/icons/images/customizer.png",

        // LS: The tooltip of the "Customizer" button in the Property Inspector.
        // %%%, TAG, 1
        "编辑组件定义...",

        // LS: The tooltip of the "Auto Extend" button in the Property Inspector.
        // %%%, TAG, 1
        "启用/禁用自动扩展",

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
        "更多",

        // LS: The tooltip of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "属性",

        // LS: The mnemonic of the "Properties" button in the Property Inspector.
        // %%%, TAG, 1
        "P",

        // LS: The mnemonic for search field in the Property Inspector.
        // %%%, TAG, 0
        "",

        // LS: The label for search field in the Property Inspector.
        // %%%, TAG, 1
        "查找",

        // LS: The label for expand inplace editor icon for screen readers
        // %%%, TAG, 1
        "高级编辑器",

        // LS: The label for actions button in Property Inspector for screen readers
        // %%%, TAG, 1
        "操作",

        // LS: Title for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "<html><b>右键单击以便访问属性操作和帮助</b></html>",

        // LS: Body for balloon tip displayed for Actions drop-down and context menu
        // %%%, TAG, 1
        "右键单击属性标签或控制项上的任意位置, 以便快速访问相关操作和帮助。",
    };
}
