package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.JTextField;

import oracle.bali.inspector.editor.EditorComponentFactoryRegistry;

/**
 * This class provides utilities for converting business logic values into values 
 * which can be visually displayed in the Property Inspector.
 * <p>
 * In particular, the values should be going through String transformations and
 * depending on the user settings, truncations might occur.
 * <p>
 * User settings are accessible through <i>-D</i> options on the command line.
 * <p>
 * <h2>Example of User Settings</h2>
 * <table border="1"><tr><td><pre><i><code>oracle.ide.inspector.maxDisplayValueLength</code></i>
        Specifies the maximum property value string length to keep. If the value
        of the <code>oracle.ide.inspector.truncDisplayValueLength</code> property is 
        greater than this value, than <code>oracle.ide.inspector.truncDisplayValueLength</code>
        becomes the new value of this property. (Default: INT_MAX)
<i><code>oracle.ide.inspector.truncDisplayValueLength</code></i>
        Specifies the length to which to truncate property value when the
        <code>oracle.ide.inspector.maxDisplayValueLength</code> has been reached.
        If the value of this property is greater than the
        <code>oracle.ide.inspector.maxDisplayValueLength</code> property,
        then <code>oracle.ide.inspector.maxDisplayValueLength</code> becomes
        the new value of this property. (Default: INT_MAX)
</pre></td></tr></table>
 */
public final class DisplayValues {

    public static final String MAX_DISPLAY_VALUE_LENGTH_KEY =
        "oracle.ide.inspector.maxDisplayValueLength";

    public static final String TRUNC_DISPLAY_VALUE_LENGTH_KEY =
        "oracle.ide.inspector.truncDisplayValueLength";

    public static final int MAX_DISPLAY_VALUE_LENGTH_DEFAULT = Integer.MAX_VALUE;
    public static final int TRUNC_DISPLAY_VALUE_LENGTH_DEFAULT = Integer.MAX_VALUE;

    private static int MAXIMUM_DISPLAY_VALUE_LENGTH = Integer.MAX_VALUE;
    private static int TRUNCATE_DISPLAY_VALUE_LENGTH = Integer.MAX_VALUE;


    static {
        // let's the user control the truncation of large display values.
        int maxDisplayValueLength =
            Integer.getInteger(MAX_DISPLAY_VALUE_LENGTH_KEY,
                               MAX_DISPLAY_VALUE_LENGTH_DEFAULT);

        int truncDisplayValueLength =
            Integer.getInteger(TRUNC_DISPLAY_VALUE_LENGTH_KEY,
                               TRUNC_DISPLAY_VALUE_LENGTH_DEFAULT);

        // Larger of the two settings. A value longer than this is truncated.
        MAXIMUM_DISPLAY_VALUE_LENGTH =
                Math.max(maxDisplayValueLength, truncDisplayValueLength);
        // Smaller of the two settings, so the truncation point never exceeds the limit. For
        // example, max=100 and trunc=200 gives limit 200 and truncation at 100.
        TRUNCATE_DISPLAY_VALUE_LENGTH =
                Math.min(maxDisplayValueLength, truncDisplayValueLength);
    }


    /**
     * Returns a display value for the given <code>p</code> property.
     * @param p A property from which to retrieve the display value
     * @return String value representation of the <code>p</code> business logic
     *         value.
     * @see PropertyInfo#displayValue()
     */
    public static String displayValue(PropertyInfo p) {
        Object o = p.displayValue();
        return (o == null ? null : o.toString());
    }

    /**
     * Display the business logic value of the <code>p</code> property into the
     * given <code>inlineEditor</code>.
     * <p>
     * Note: This method can only be used for inline editor that are instances
     * of JTextField. In other words, this method is a no-op if the given
     * <code>inlineEditor</code> is not a JTextField.
     * @param inlineEditor A swing component on which we want to put the
     *                     <code>p</code> property display text.
     * @param p A property from which to retrieve the display value.
     *
     */
    public static void showDisplayValueInInlineEditor(final Component
                                                      inlineEditor, final
                                                      PropertyInfo p) {
        if (!(inlineEditor instanceof JTextField)) {
            return ;
        }
        
        JTextField textEditor = (JTextField)inlineEditor;
        final String currentText = textEditor.getText();
        final String text =
            DisplayValues.displayValue(p);
        // A null or empty display value leaves the current text unchanged. The text is set only
        // when it differs, to avoid needless change events.
        if ((text != null) && (text.length() != 0)) {
            if (!text.equals(currentText)) {
                textEditor.setText(text);
            }
        }
    }
    
    /**
     * Creates a textfield showing a possibly truncated version of
     * the display value.
     * 
     * @param inlineEditor A swing component on which we want to put the
     *                     possibly truncated display value. If the <code>inlineEditor</code>
     *                     is not a JTextField, it is returned unchanged. If the
     *                     <code>property</code> is not writable or if the <code>inlineEditor</code>
     *                     is not editable (as a JTextField), this replaces this editor
     *                     by a non-editable one.
     * @param property The property from we'll retrieve the value from.
     * @return The editor which was set up. This may be the same as <code>inlineEditor</code>
     *         or a different JTextField entirely.
     * @see oracle.bali.inspector.editor.EditorComponentFactoryRegistry#updateReadOnlyEditor(Component,String)
     * @see oracle.bali.inspector.editor.EditorComponentFactoryRegistry#updateWritableEditor(Component,String)
     * @see oracle.bali.inspector.editor.EditorComponentFactoryRegistry#createReadOnlyEditor(String)
     */
    public static Component truncateDisplayValue(final Component inlineEditor,
                                                 final PropertyInfo property) {
        if (inlineEditor instanceof JTextField)
        {
            String displayValue = DisplayValues.displayValue(property);

            EditorComponentFactoryRegistry factories =
                EditorComponentFactoryRegistry.instance();

            // With the default limit of Integer.MAX_VALUE no value is truncated. A truncated value
            // is always shown read-only, even for a writable property.
            if (displayValue != null &&
                displayValue.length() > DisplayValues.MAXIMUM_DISPLAY_VALUE_LENGTH)
            {
                displayValue = displayValue.substring(0,
                                        DisplayValues.TRUNCATE_DISPLAY_VALUE_LENGTH) +
                               "...";
                Component returnValue = factories.updateReadOnlyEditor(inlineEditor, displayValue);
                // The registry may return null from updateReadOnlyEditor; in that case a new
                // read-only editor is created instead.
                if (null == returnValue)
                    return factories.createReadOnlyEditor(displayValue);
                else 
                    return returnValue;
            }
            else
            {
                if (!property.writable() || !((JTextField)inlineEditor).isEditable())
                {
                    Component returnValue = factories.updateReadOnlyEditor(inlineEditor, displayValue);
                    if (null == returnValue)
                        return factories.createReadOnlyEditor(displayValue);
                    else 
                        return returnValue;
                }
                else
                {
                    return factories.updateWritableEditor(inlineEditor, displayValue);
                }
            }
        }
        return inlineEditor;
    }

    private DisplayValues() {
        super();
    }
}
