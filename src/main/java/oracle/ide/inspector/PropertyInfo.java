package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import net.miginfocom.swing.MigLayout;

import oracle.bali.inspector.ActionGroup;
import oracle.bali.inspector.PropertyCategory;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.editor.PropertyModelValueApplier;
import oracle.bali.inspector.editor.SinglePropertyInfo;
import oracle.ide.adapters.AdapterFactory;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.hover.Hover;
import oracle.ide.hover.HoverFlavor;
import oracle.ide.hover.HoverProvider;
import oracle.ide.hover.Hoverable;
import oracle.ide.hover.HoverableRegistry;
import oracle.ide.util.Assert;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.status.Issue;
import oracle.javatools.ui.border.RoundedBorderComponent;
import oracle.javatools.ui.infotip.InfoTipHover;
import oracle.javatools.ui.infotip.InfoTipStyles;
import oracle.javatools.ui.infotip.templates.ActionTemplate;
import oracle.javatools.ui.infotip.templates.Template;
import oracle.javatools.ui.infotip.templates.TemplateUtils;
import oracle.javatools.util.FormatBundle;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.ProxyFactory;

final public class PropertyInfo extends PropertyModelValueApplier implements
  SinglePropertyInfo,
  Hoverable,
  HoverProvider
{
  private static final Logger LOGGER = Logger.getLogger(PropertyInfo.class.getName());
  private static final HoverFlavor HOVER_FLAVOR = HoverFlavor.getFlavor("info");
  private static final FormatBundle BUNDLE = new FormatBundle(InspectorBundle.class);
  
  final int row;
  private RenderingOptimizer renderingOptimizer;
  private PropertyDisplay propertyDisplay;
  private PropertyModel model;
  private String displayName;
  private Properties properties;
  private Object modelValueMirror;
  private PropertyEditorFactory2 editorFactory;
  private ValueApplierPropertyChangeListener propertyChangeListener;
  private String propertyIdAsString;
  
  // Rich hover display
  private InfoTipHover hover;
  private JLabel iconLabel;
  private HoverableRegistrar registrar;

  static
  {
    // Lets the adapter manager turn any PropertyInfo into its current icon taken from the model.
    AdapterManager.Factory.getAdapterManager().registerFactory(new AdapterFactory<PropertyInfo, Icon>()
    {
      public Icon adapt(PropertyInfo obj)
      {
        return obj.icon();
      }
    });
  }
  
  PropertyInfo(PropertyModel model, int row,
    RenderingOptimizer renderingOptimizer, PropertyDisplay propertyDisplay)
  {
    // The registrar holds only a weak proxy of this object, so registering the icon label with
    // HoverableRegistry does not by itself keep this PropertyInfo reachable.
    this.registrar = new HoverableRegistrar((Hoverable) ProxyFactory.newWeakProxy(Hoverable.class, this));
    this.model = model;
    this.row = row;
    this.renderingOptimizer = renderingOptimizer;
    this.propertyDisplay = propertyDisplay;
    this.modelValueMirror = value();
    this.displayName = displayNameFromModel();
  }
  
  void updatePropertyId(String newValue)
  {
    this.propertyIdAsString = newValue;
  }
  
  /**
   * Rebinds this row to another model; the old editor listener is detached first and the display
   * name and value mirror are refreshed from the new model.
   */
  void update(PropertyModel model)
  {
    detachFromPropertyEditor();
    
    this.model = model;
    this.displayName = displayNameFromModel();
    this.modelValueMirror = value();
  }
  
  // ret val contract
  // the model's display name (model.getPropertyDisplayName),
  // or the empty string if that is null
  private String displayNameFromModel()
  {
    String displayName = model.getPropertyDisplayName(row);
    if (displayName == null) {
        displayName = "";
    }  
    return displayName;
  }
  
  PropertyModel model()
  {
    return model;
  }
  
  PropertyGroup groupFromModel()
  {
    return model().getPropertyGroup(row);
  }
  
  PropertyCategory categoryFromModel()
  {
    return model().getPropertyCategory(row);
  }
  
  Object dataFromModel(Object columnId)
  {
    return model.getData(columnId, row);
  }
  
  void partOf(Properties properties)
  {
    this.properties = properties;
  }
  
  void rendered()
  {
    // Properties that were never placed in a Properties set ignore render notifications.
    if (properties == null)  return;
    properties.rendered(this);
  }
  
  void addPropertyEditorInfo(LabelAndEditor labelAndEditor,
    Container iconContainer)
  {
    PropertyEditorInfo info = new PropertyEditorInfo(propertyIdAsString,
      labelAndEditor, iconContainer, row);
    renderingOptimizer.addPropertyEditorInfo(info);
  }
  
  PropertyEditorFactory2 editorFactory()
  {
    return editorFactory;
  }
  
  /**
   * Detaches the old listener before swapping factories, then seeds the new factory with the
   * mirrored value rather than re-reading the model; a null factory leaves the property with no
   * editor.
   */
  void updateEditorFactory(PropertyEditorFactory2 editorFactory)
  {
    detachFromPropertyEditor();
    
    this.editorFactory = editorFactory;
    if (this.editorFactory == null)  return;
    try
    {
      editorFactory.setValue(modelValueMirror);
    }
    catch (Exception e)
    {
      // report and carry on if the editor rejects the value
      String msg = "Exception updating property editor for property '" +
        displayName() + "': " + e.getMessage() + ". Stack trace:";
      Assert.println(msg);
      Assert.printStackTrace(e);
    }
  }
  
  private void detachFromPropertyEditor()
  {
    if (propertyChangeListener != null)
    {
      propertyChangeListener.detach();
    }
  }
  
  /**
   * The listener is created once and reused; detaching it first ensures it is attached to at most
   * one editor component at a time.
   */
  void attachToPropertyEditor(PropertyEditorFactory2 propertyEditor,
    Component editor)
  {
    if (propertyChangeListener == null)
    {
      propertyChangeListener = new ValueApplierPropertyChangeListener(this);
    }
    propertyChangeListener.detach();
    propertyChangeListener.attachTo(editor);
  }
  
  void dispose()
  {
    detachFromPropertyEditor();
    cleanUpHover();
  }

  /**
   * Clearing the cached hover here means the next hover request rebuilds it from the current model
   * data.
   */
  private void cleanUpHover()
  {
    // Nothing to clean up without an icon label.
    if (null == iconLabel) return;
    if (null != iconLabel)
    {
      this.iconLabel.removeAncestorListener(this.registrar);
    }
    this.iconLabel = null;
    this.hover = null;
  }

  void updateComponentWithFocus(Component c, PropertyEditorFactory2 f)
  {
    renderingOptimizer.updateComponentWithFocus(c, f);
  }

  FocusListener updatePropertyDescriptionFocusListener()
  {
    return new FocusListener()
    {
      public void focusGained(FocusEvent e)
      {
        if (propertyDisplay == null)  return;
        try
        {
          // A failure while fetching or showing the description is only logged, so focus handling
          // continues.
          String propertyDescription =
            model.getPropertyDescription(row);
          propertyDisplay.showPropertyDescription(propertyDescription);
        }
        catch (Exception ignored)
        {
          Assert.println("Ignoring exception when showing description for " +
            "property " + displayName());
        }
      }
      public void focusLost(FocusEvent e)
      {
        if (propertyDisplay == null)  return;
        propertyDisplay.showPropertyDescription(null);
      }
    };
  }
  
  public String displayName()
  {
    return displayName;
  }
  
  public Object displayValue()
  {
    return model.getPropertyDisplayValue(row);
  }
  
  protected Object value()
  {
    return model.getPropertyValue(row);
  }
  
  Object defaultDisplayValue()
  {
    // The model's DOES_NOT_EXIST marker is mapped to null, so callers treat a missing default
    // display value like an absent one.
    Object defaultDisplayValue = model.getData(PropertyModel.COLUMN_DEFAULT_DISPLAY_VALUE, row);
    
    return PropertyModel.DOES_NOT_EXIST == defaultDisplayValue ? null : defaultDisplayValue;
  }
  
  /**
   * Get the default property value for a given property. If the property does
   * not have a default value null is returned.
   * 
   * @return The default property value, or <code>null</code> if the property
   * does not have a default value.
   */
  Object defaultValue()
  {
    Object defaultValue = model.getData(PropertyModel.COLUMN_DEFAULT_VALUE, row);
    
    return PropertyModel.DOES_NOT_EXIST == defaultValue ? null : defaultValue;
  }
  
  boolean writable()
  {
    return model.isPropertyWritable(row);
  }
  
  /**
   * Indicates if this property is hidden, as reported by the model.
   * @return <code>true</code> if the property should be hidden
   */
  boolean hidden() {
      return model.getBooleanData(PropertyModel.COLUMN_IS_HIDDEN, row);
  }

  /**
   * Indicates if the property is mandatory.
   * @see {@link PropertyModel#isMandatory(int)}
   * @return <code>true</code> iff the model marks the property as mandatory.
   */
  boolean isMandatory(){
      return model.isMandatory(row);
  }

  /**
   * Indicates if the property is "expert".
   * 
   * @see {@link PropertyModel#COLUMN_IS_EXPERT}
   * @return <code>true</code> iff the property is an expert property.
   */
  boolean isExpert(){
      return model.getBooleanData(PropertyModel.COLUMN_IS_EXPERT, row);
  }

  /**
   * The (internal) ID for this property.
   * @return The ID, as returned from the model.
   */
  Object id(){
      return model.getPropertyID(row);
  }

  /**
   * Indicates if the value for this property is "in conflict". The exact definition of "in conflict"
   * depends on the model.
   *
   * @return <code>true</code> iff the value column of this property is marked as conflicting
   *   by its model's isDataConflicting method; <code>false</code> if the model has no value column.
   */
  boolean isValueConflicting()
  {
    // A model without a value column is logged and treated as not conflicting instead of failing.
    int columnIndex = model.getColumnIndex(PropertyModel.COLUMN_VALUE);
    
    if (-1 == columnIndex)
    {
      LOGGER.log(Level.WARNING,
                 MessageFormat.format("Column {0} not found in model {1}",
                                                   PropertyModel.COLUMN_VALUE,
				   model.getClass()));
      return false;
    }
    else
    {
      return model.isDataConflicting(columnIndex, row);
    }
  }

  /**
   * Checks if this property matches the given propertyId by
   * consulting the model.
   * @param propertyId The ID to test.
   *
   * @return <code>true</code> iff this property matches the given ID.
   */
  boolean isMatchingPropertyId(Object propertyId)
  {
    // A null ID never matches, and the model is not consulted for it.
    if (propertyId == null)  return false;
    return model.isMatchingPropertyID(propertyId, row);
  }
  
  /**
   * Records the value in modelValueMirror before writing it to the model, so a later call with the
   * same value is skipped even if the model does not report it back; any failure, including an
   * Error, is handed to FeedbackManager and not rethrown.
   */
  void updateModelValue(Object newValue)
  {
    try
    {
      if (alreadyUpdated(newValue)) return;
      this.modelValueMirror = newValue;
      model.setPropertyValue(row, modelValueMirror);
    }
    catch (final Throwable t)
    {
      FeedbackManager.reportException(t);
    }
  }
  
  /**
   * True when the new value equals either the live model value or the last value written through
   * updateModelValue; either match skips the write, so repeated editor events for the same value
   * cause no model update.
   */
  private boolean alreadyUpdated(Object newValue)
  {
    if (ModelUtil.areEqual(value(), newValue))  return true;
    if (ModelUtil.areEqual(modelValueMirror, newValue))  return true;
    return false;
  }
  
  // ---------------------------------------- class PropertyModelValueApplier
  
  public void apply(Object newValue) throws Exception
  {
    try
    {
      model.setPropertyValue(row, newValue);
    }
    catch (Throwable t)
    {
      if (t instanceof Exception)
        throw (Exception)t;
      else
        throw new Exception(t);
    }
  }
  
  /**
   * A fresh container is built on each call; only an ImageIcon gets a hoverable label, and any
   * previous label is unhooked first so the registrar listens to one label at a time.
   */
  Container iconContainer()
  {
    Container container = RenderingUtils.emptyContainer();
    
    Icon icon = icon();
    if (icon instanceof ImageIcon)
    {
      cleanUpHover();
      iconLabel = new JLabel(icon);
      container.add(iconLabel);
      // Registration with HoverableRegistry happens only once the label gains an ancestor and is
      // undone when it loses it, through the registrar's ancestor events.
      iconLabel.addAncestorListener(registrar);
    }
    else
    {
      RenderingUtils.addEmptyIconContainerTo(container);
    }
    
    return container;
  }
  
  Icon icon()
  {
    return model.getIcon(row);
  }

  /**
   * The hover provider for this property. If the model has a
   * {@link PropertyModel#COLUMN_HOVER_PROVIDER} column for the row of this property
   * and the value for that column implements {@link HoverProvider} then that value
   * will be returned. Otherwise this {@link PropertyInfo} is returned as the
   * hover provider, resulting in a default tooltip hover display.
   *
   * @return The HoverProvider computed as defined above. Never <code>null</code>.
   */
  HoverProvider hoverProvider()
  {
    Object data = model.getData(PropertyModel.COLUMN_HOVER_PROVIDER, row);

    if (data instanceof HoverProvider)
    {
      return (HoverProvider) data;
    }
    return this;
  }

  /**
   * Gets the action groups for this property. Method simply delegates to the
   * {@link PropertyModel} for the respective property row.
   * @return the action groups for the property or <code>null</code>.
   */
  List<ActionGroup> actionGroups() {
    return model.getActionGroups(row);
  }

  boolean hasActionGroups() {
      List<ActionGroup> actionGroups = actionGroups();
      return actionGroups != null && !actionGroups.isEmpty();
  }

  @SuppressWarnings("unchecked")
  Collection<? extends Issue> validationIssues() {
      Object data = model.getData(PropertyModel.COLUMN_VALIDATION_ISSUES, row);
      // Any non-collection data, including null, yields an empty list; the elements themselves are
      // not type-checked.
      if(!(data instanceof Collection)) {
          return Collections.emptyList();
      }
      return (Collection<? extends Issue>) data;
  }
  
  public String toString()
  {
    if (displayName == null)  return null;
    return '\'' + displayName + '\'';
  }
  
  // ---------------------------------------- interface SinglePropertyInfo
  
  public PropertyEditorFactory2 getPropertyEditorFactory()
  {
    return editorFactory();
  }
  
  public PropertyModel getPropertyModel()
  {
    return model;
  }
  
  public int getPropertyModelRow()
  {
    return row;
  }

  // ---------------------------------------- interface Hoverable

  /**
   * <p>Return the {@link Hover} for the icon of this property (if available).</p>
   *   <p>
   *   This method asks the hover provider of this property for a hover on
   *   the icon label and shows it if one is created.
   *   </p>
   * @param p The current mouse location.
   * @param flavors flavors to use
   * @return A hover, or <code>null</code>.
   */
  public Hover hover(Point p, List<HoverFlavor> flavors)
  {
    // Delegates to hoverProvider(), which may be a model-supplied provider or this object; a
    // returned hover is shown before being returned.
    Hover hover = null;
    // without a label there is nothing to hover over
    if (null == iconLabel)
    {
      return null;
    }
    HoverProvider hoverProvider = hoverProvider();
    if (null != hoverProvider)
    {
      hover = hoverProvider.hover(iconLabel, p, flavors);
    }
    if (null != hover)
    {
      hover.showHover();
    }
    return hover;
  }

  // ---------------------------------------- interface HoverProvider

  /**
   * <p>Creates a hover for the given component, mouse location and flavors.</p>
   *   <p>
   *     The hover is an info tip showing the icon tooltip as title and, if
   *     the property has a default value, that value with an action to
   *     reset to it. Once created, the hover is reused.
   *   </p>
   * @param comp The hover component.
   * @param p The current mouse location.
   * @param flavors flavors to use
   * @return A hover, or <code>null</code>.
   */
  public Hover hover(JComponent comp, Point p, List<HoverFlavor> flavors)
  {
    // ignore unless requested
    if (false == flavors.contains(HOVER_FLAVOR))
    {
      return null;
    }
    // if already computed just return the hover
    if (null != hover)
    {
      return hover;
    }
    // No tooltip, no hover
    String title = model.getIconToolTip(row);
    if (false == ModelUtil.hasLength(title))
    {
      return null;
    }
    // .. or no icon
    Icon icon = icon();
    if (null == icon)
    {
      return null;
    }
    // The info tip template (title, body, reset action...)
    Template template = createHoverContent(icon, title);
    hover = new InfoTipHover(template, InfoTipStyles.DEFAULT, comp,
                             comp.getBounds(), HOVER_FLAVOR);
    return hover;
  }

  /**
   * Creates the info tip template from the icon and title. If the property
   * has a default value, the template also shows the default display value
   * (in a read-only editor when it spans several lines) and an action that
   * resets the property to its default value.
   * 
   * @return The template for the info tip display.
   */
  private Template createHoverContent(Icon icon, String title)
  {
    Action action = null;
    JComponent info = null;
    // The reset action and the default-value text are offered only when the model reports a
    // default value; otherwise the template has just the icon and title.
    final Object defaultValue = defaultValue();
    if (null != defaultValue)
    {
      Object defaultDisplayValue = defaultDisplayValue();
      String defaultDisplayValueString = (null != defaultDisplayValue 
        ? String.valueOf(defaultDisplayValue) : "");
      // A value such as "a\nb" splits into 2 parts and uses the scrolling editor; a trailing
      // newline alone gives 1 part, since split drops trailing empty strings, and stays a single
      // label.
      boolean isMultiLine = defaultDisplayValueString.split("\\n").length > 1;
      if (true == isMultiLine)
      {
        // We have a multi-line display value so show it in a read-only editor inside a scroll pane
        info = new JPanel(new MigLayout("ins 0 0 2 0, gapy 2, wmax 420"));
        // The label gets an empty argument here because the value itself is shown in the editor
        // below it.
        info.add(new JLabel(BUNDLE.get("DEFAULT_VALUE_LABEL", new Object[]{""})));
        BasicEditorPane editor = new BasicEditorPane();
        editor.setText(defaultDisplayValueString);
        editor.setEditable(false);
        editor.setCaretPosition(0);
        JScrollPane sp = TemplateUtils.createHorizontalScrollPane();
        sp.setBackground(editor.getBackground());
        sp.setViewportView(editor);
        info.add(RoundedBorderComponent.createRoundedComponent(
                 sp, InfoTipStyles.DEFAULT.getInternalBorderColor()), "newline");
      }
      else
      {
        // It was a one liner so add the label.
        info = new JLabel(BUNDLE.get("DEFAULT_VALUE_LABEL", new Object[]{defaultDisplayValueString}));
      }
      // Create the reset default action
      action = new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          // Goes through updateModelValue, so resetting to a value the property already holds does
          // nothing.
          updateModelValue(defaultValue);
        }
      };
      action.putValue(Action.NAME, BUNDLE.get("RESET_TO_DEFAULT"));
    }
    return new ActionTemplate(icon, title, info, action);
  }

  static private class HoverableRegistrar implements AncestorListener
  {
    private final Hoverable hoverable;
    public HoverableRegistrar(Hoverable hoverable)
    {
      super();
      this.hoverable = hoverable;
    }
    public void ancestorAdded(AncestorEvent event)
    {
        JComponent component = event.getComponent();
        HoverableRegistry.registerComponent(component, hoverable);
    }
    public void ancestorRemoved(AncestorEvent event)
    {
        JComponent component = event.getComponent();
        HoverableRegistry.unregisterComponent(component, hoverable);
    }
    public void ancestorMoved(AncestorEvent event) {
    
    }
  }
}
