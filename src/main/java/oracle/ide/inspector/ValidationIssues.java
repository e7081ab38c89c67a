package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import oracle.ide.adapters.AdapterManager;
import oracle.ide.hover.Hover;
import oracle.ide.hover.HoverFlavor;
import oracle.ide.hover.Hoverable;
import oracle.ide.hover.HoverableRegistry;
import oracle.javatools.status.Issue;
import oracle.javatools.status.Severity;
import oracle.javatools.ui.Borders;
import oracle.javatools.ui.SuperLabel;
import oracle.javatools.ui.infotip.InfoTipHover;
import oracle.javatools.ui.infotip.InfoTipStyles;
import oracle.javatools.ui.infotip.templates.BasicTemplate;
import oracle.javatools.ui.infotip.templates.Template;
import oracle.javatools.util.FormatBundle;
import oracle.javatools.util.ModelUtil;

/**
 * Mechanism to put validation issues on property editors. Also includes the
 * focus highlighter for editors, as it's in the validation issue business.
 */
final class ValidationIssues {
    private static final FormatBundle BUNDLE =
      new FormatBundle(InspectorBundle.getBundle());

    private static final String LINE_SEPARATOR =
        System.getProperty("line.separator");

    static final String HAS_ISSUES_PROPERTY = "hasIssues";

    /**
     * If a {@link Hoverable} object has been added to the {@link JComponent} then this key is used to store it as a client property. 
     */
    private static final String HOVERABLE = "oracle.ide.inspector.ValidationIssues.HOVERABLE";

    /**
     * Adds the validation status and the focus border to the property
     * editor.
     */
    static void addValidationIssues(final Component editor,
                                    PropertyInfo property,
                                    Orientation orientation) {
        addValidationIssuesToEditor(editor, property, orientation);
        addFocusBorderToEditor(editor, orientation);
    }

    /**
     * Make any validation status stuff appear on the property editor.
     *
     * @param editor will be either a value item view, the text field of the
     *               editor, or the combo box editor
     * @param orientation used to pick the color of the focus border
     */
    static void addValidationIssuesToEditor(Component editor, PropertyInfo property, Orientation orientation) {
        if (false == editor instanceof JComponent) {
            return;
        }

        JComponent c = (JComponent) editor;
        // Clears any tooltip from an earlier pass so an editor that now has no issues shows none;
        // the issue branches below set it again.
        c.setToolTipText(null);
        Collection<? extends Issue> issues = property.validationIssues();
        boolean haveIssues = issues != null && (hasErrors(issues) || hasWarnings(issues));
        // A null collection, or one without errors and warnings, counts the same as an empty one,
        // so the issue helpers below never see null.
        if (!haveIssues) {
            c.putClientProperty(HAS_ISSUES_PROPERTY, null);
            // The focus border is put back only while the editor holds focus; otherwise its
            // original border is restored, which also removes any earlier error or warning border.
            if (c.hasFocus() && canHaveFocusBorder(editor)) {
                Color color = (Color) AdapterManager.Factory.getAdapterManager().adapt(orientation, Color.class);
                Borders.attachBorder(c, FocusPainter.FOCUS_BORDER, color);
            }
            else {
                Borders.restoreBorder(c);
            }
            // Drops any hover left from an earlier issue; this also gives the editor back to the
            // ToolTipManager if it still has tooltip text.
            unregisterHoverable(c);
        }
        else {
            // Errors win over warnings: with both present only the error border and hover are
            // shown.
            if (hasErrors(issues)) {
                addErrorBorderAndTooltip(c, issues, property);
            }
            else if (hasWarnings(issues)) {
                addWarningBorderAndTooltip(c, issues, property);
            }
        }
    }

    private static boolean hasErrors(Collection<? extends Issue> allIssues) {
        return hasIssuesWithSeverity(allIssues, Severity.ERROR);
    }

    private static boolean hasWarnings(Collection<? extends Issue> allIssues) {
        return hasIssuesWithSeverity(allIssues, Severity.WARNING);
    }

    private static boolean hasIssuesWithSeverity(Collection<? extends Issue> allIssues, Severity severity) {
        for (Issue issue : allIssues) {
            if (severity.equals(issue.getSeverity())) {
                return true;
            }
        }
        return false;
    }

    private static void addFocusBorderToEditor(
    Component editor, Orientation orientation) {
        if(!canHaveFocusBorder(editor)) {
            return;
        }

        // One listener is added per call, so calling this twice on the same editor adds the
        // painter twice.
        editor.addFocusListener(FocusPainter.painterFor(orientation));
    }

    private static boolean canHaveFocusBorder(Component editor) {
        if (editor instanceof JTextComponent) {
            return true;
        }

        if (editor instanceof JComboBox) {
            // Only editable combo boxes get the focus border.
            return ((JComboBox)editor).isEditable();
        }

        return false;
    }

    private static void addWarningBorderAndTooltip(JComponent editor, Collection<? extends Issue> issues, PropertyInfo info) {
        editor.putClientProperty(HAS_ISSUES_PROPERTY, Boolean.TRUE);
        Borders.attachWarningBorder(editor);
        // The tooltip is built from all issues, not only those of the chosen severity.
        String toolTipText = toolTip(issues, editor.getFont());
        editor.setToolTipText(toolTipText);
        // Register the new Hoverable
        registerHoverable(editor, info, Severity.WARNING, toolTipText);
    }

    private static void addErrorBorderAndTooltip(JComponent editor, Collection<? extends Issue> issues, PropertyInfo info) {
        editor.putClientProperty(HAS_ISSUES_PROPERTY, Boolean.TRUE);
        Borders.attachErrorBorder(editor);
        String toolTipText = toolTip(issues, editor.getFont());
        editor.setToolTipText(toolTipText);
        // Register the new Hoverable
        registerHoverable(editor, info, Severity.ERROR, toolTipText);
    }

    private static String toolTip(Collection<? extends Issue> issues,
    Font font) {

        // The messages are put in a <pre> styled with the editor's font,
        // one message per line.

        StringBuilder b = new StringBuilder("<html><pre ");
        b.append(createCSSStyle(font));
        b.append(">");
        Iterator<? extends Issue> i = issues.iterator();
        // Messages that are null or empty are skipped. The separator follows a message only when
        // more issues remain, so a trailing empty message can leave a blank last line.
        while (i.hasNext()) {
            String message = i.next().getMessage();
            if (ModelUtil.hasLength(message)) {
                b.append(message);
                if (i.hasNext()) {
                    b.append(LINE_SEPARATOR);
                }
            }
        }
        b.append("</pre></html>");
        return b.toString();
    }

    /**
     * Produces an inline style attribute such as style="font-family: Dialog ;  font-size: 12pt ;"
     * for a plain 12 point Dialog font; a null font gives only style="".
     */
    private static String createCSSStyle(Font font) {
        StringBuilder rule = new StringBuilder("style=\"");
        if (font != null) {
            rule.append("font-family: ");
            rule.append(font.getFamily());
            rule.append(" ; ");
            
            rule.append(" font-size: ");
            rule.append(font.getSize());
            rule.append("pt ;");
            
            if (font.isBold()) {
                rule.append(" font-weight: 700 ; ");
            }

            if (font.isItalic()) {
                rule.append(" font-style: italic ; ");
            }
        }
        rule.append("\"");
        return rule.toString();
    }

    private ValidationIssues() {
        // Do not instantiate
        super();
    }

    private static void registerHoverable(final JComponent editor, final PropertyInfo info, final Severity severity, final String message) {

        // The message is always a non-empty tooltip string from toolTip(), but a missing argument
        // still registers nothing.
        if (null == editor || null == info || null == severity || null == message || message.isEmpty()) {
            return;
        }

        // Unregister any existing Hoverable
        unregisterHoverable(editor);
        // Unregister the editor from the ToolTipManager so that it does not eat mouse events.
        ToolTipManager.sharedInstance().unregisterComponent(editor);
        // Create new Hoverable
        Hoverable hoverable = new HoverableImpl(editor, info, severity, message);
        // Attach the Hoverable to its editor
        editor.putClientProperty(HOVERABLE, hoverable);
    }

    private static void unregisterHoverable(final JComponent editor) {
        final HoverableImpl hoverable = (HoverableImpl) editor.getClientProperty(HOVERABLE);
        // If the editor has a Hoverable
        if (hoverable != null) {
            // Unregister the Hoverable and unregister itself from its editor
            hoverable.unregister();
        }
    }

    /**
     * A {@link Hoverable} for a property editor.
     */
    private static final class HoverableImpl implements Hoverable, AncestorListener {

        /**
         * The hover flavor this {@link Hoverable} responds to.
         */
        private static final HoverFlavor ERRORS_FLAVOR = HoverFlavor.getFlavor("errors");

        private final JComponent component;
        private final PropertyInfo propertyInfo;
        private final Severity severity;
        private final String message;
        private InfoTipHover hover;

        private HoverableImpl(final JComponent component, final PropertyInfo propertyInfo, final Severity severity, final String message) {
            this.component = component;
            this.propertyInfo = propertyInfo;
            this.severity = severity;
            this.message = message;
            // A component not yet on screen is registered later by ancestorAdded, so both paths
            // end up in the registry.
            if (this.component.isShowing()) {
                HoverableRegistry.registerComponent(this.component, this);
            }
            this.component.addAncestorListener(this);
        }

        @Override
        public Hover hover(Point p, List<HoverFlavor> flavors) {
            // Only requests that include the errors flavor get a hover; others return null.
            if (false == flavors.contains(ERRORS_FLAVOR)) {
                return null;
            }
            // The hover is built once and reused; its content keeps the message and severity given
            // at construction, so a new issue set needs a new HoverableImpl.
            if (null == hover) {
                hover = initHover();
            }
            hover.showHover();
            return hover;
        }

        private InfoTipHover initHover() {

            // Create the template content
            JPanel tipContent = new JPanel();
            tipContent.setLayout(new MigLayout("filly"));
            tipContent.setOpaque(false);

            // Add the severity icon to the content
            JLabel iconLabel = new JLabel(severity.getIcon());
            iconLabel.setOpaque(false);
            tipContent.add(iconLabel);

            // Generate the title text for the Infotip
            Object propName = propertyInfo.displayName();
            String titleFmt = "PROPERTY_TIP_TITLE_WITH_PROPERTY_NAME";
            // Without a display name, a title format that takes no property name is used; the same
            // two arguments are passed either way.
            if (null == propName) {
                titleFmt = "PROPERTY_TIP_TITLE";
            }
            String title = BUNDLE.get(titleFmt, new Object[] {severity.getLabel(), propName });

            // Add the title to the content
            JLabel titleLabel = new JLabel(title);
            titleLabel.setOpaque(false);
            tipContent.add(titleLabel, "wrap");

            // Add the description to the content
            JLabel descLabel = null;
            // Text starting with <html>, in any case, is left for JLabel to render. Plain text
            // goes in a wrapping label instead.
            if (message.toLowerCase().startsWith("<html>")) {
                // If the message text begins with '<html>' then create a normal JLabel.
                descLabel = new JLabel();
            }
            else {
                // Otherwise create a SuperLabel which can wrap the text.
                descLabel = new SuperLabel();
                ((SuperLabel)descLabel).setLabelOverride(true);
                descLabel.setFont(tipContent.getFont());
                FontMetrics fontMetrics = tipContent.getFontMetrics(tipContent.getFont());
                // Limit the wrap width to 250px
                int width = (int) (SwingUtilities.computeStringWidth(fontMetrics, message) * 1.1);
                ((SuperLabel)descLabel).setPreferredWrapWidth(Math.min(250, width));
            }
            descLabel.setText(message);
            descLabel.setOpaque(false);
            tipContent.add(descLabel, "span 2, growy");

            // Create an InfoTipHover providing the content and template
            Template template = new BasicTemplate(tipContent);
            // The hover is anchored to the component's bounds at the time it is first built.
            return new InfoTipHover(template, InfoTipStyles.DEFAULT, this.component, this.component.getBounds(), ERRORS_FLAVOR);
        }

        @Override
        public void ancestorAdded(AncestorEvent event) {
            HoverableRegistry.registerComponent(component, this);
        }

        @Override
        public void ancestorRemoved(AncestorEvent event) {
            // Taking the editor off screen removes the hover for good, because this listener is
            // removed too; reshowing the editor does not register it again.
            unregister();
        }

        @Override
        public void ancestorMoved(AncestorEvent event) {
            // Not interested
        }

        public void unregister() {
            // Remove this listener
            component.removeAncestorListener(this);
            // If the tool tip text is set
            if (null != component.getToolTipText()) {
                // Register the component with the tool tip manager
                ToolTipManager.sharedInstance().registerComponent(component);
            }
            // Remove the hoverable property
            component.putClientProperty(HOVERABLE,  null);
            HoverableRegistry.unregisterComponent(component, this);
        }
    }
}
