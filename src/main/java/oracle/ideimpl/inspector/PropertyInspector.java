/*
 * Specializes the base property inspector as an IDE inspector page: the constructor hides hidden
 * columns, strips borders, tints the first viewport and builds the toggle and help actions, and a
 * property-change listener keeps those toggles in step with the inspector's read-only, write-only
 * and status settings. Status display is delegated to the owning InspectorWindow set by setOwner.
 * Row selection and the context menu both go through setHelpAction, which finds help for the row
 * and enables or disables the help action. stateChanged(2) drops the model, the actions and the
 * menu, and later menu or row updates rebuild the actions lazily.
 */
package oracle.ideimpl.inspector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Ide;
import oracle.ide.IdeUIManager;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.ToggleMenuItem;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.help.Helpable;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.InspectorPage;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.resource.IdeArb;
import oracle.ide.view.View;
import oracle.javatools.icons.OracleIcons;

@Deprecated
public class PropertyInspector
  extends oracle.bali.inspector.PropertyInspector
  implements InspectorPage

{
  public final static String PROPERTY_READ_ONLY = "readOnlyIncluded";
  public final static String PROPERTY_WRITE_ONLY = "writeOnlyIncluded";
  public final static String PROPERTY_TOOLBAR = "actionComponentVisible";
  public final static String PROPERTY_STATUS = "statusVisible";

  /**
   * Icons shared by every instance, keyed by image name and filled by getIcon on first lookup.
   */
  private static final HashMap ICONS = new HashMap(10);

  protected InternalAction readOnlyAction;
  protected InternalAction writeOnlyAction;
  protected InternalAction statusAction;
  protected InternalAction helpAction;

  /**
   * Window that holds the status bar; stays null until setOwner, and while null the status getter
   * reports false and the status setters do nothing.
   */
  protected InspectorWindow owner;

  protected JPopupMenu contextMenu;

  protected JMenuItem readOnlyItem;
  protected JMenuItem writeOnlyItem;
  protected JMenuItem statusItem;
  protected JSeparator helpSeparator;
  protected JMenuItem helpItem;

  /**
   * Depth-first search from comp that recolors only the first JViewport found; the true return
   * stops each enclosing loop, so any later viewport keeps its color.
   */
  private boolean updateBackground(Component comp)
  {
    // find the viewport and set its background to the selected focused tab color
    Component[] children;
    if (comp instanceof JViewport)
    {
      comp.setBackground(IdeUIManager.getSelectedFocusedTabColor());
      return true;
    }
    else if (comp instanceof Container)
      children = ((Container) comp).getComponents();
    else
      children = null;

    if (children != null)
    {
      for (int i=0; i<children.length; i++)
      {
        if (updateBackground(children[i]))
          return true;
      }
    }

    return false;
  }

  public PropertyInspector()
  {
    super(new InspectorGroup());

    // Remove everything marked as hidden
    this.setColumnFilter(oracle.bali.inspector.PropertyModel.COLUMN_IS_HIDDEN, Boolean.TRUE, Boolean.FALSE);

	setActionComponent(null);
    ((BorderLayout) getLayout()).setVgap(0);
    // The base status and find bars are hidden here; status display goes through the owner window
    // instead.
    super.setStatusVisible(false);
    super.setFindVisible(false);
    updateBackground(this);
    updateBorders();
    setCategorized(true);
    setIntersection(true);
    setReadOnlyIncluded(false);
    setWriteOnlyIncluded(false);
    setAlphabetizeGroupProperties(true);
    // Only these three property names touch the actions; any other property change is ignored.
    addPropertyChangeListener(new PropertyChangeListener()
      {
        public void propertyChange(PropertyChangeEvent e)
        {
          if (readOnlyAction == null)
            return; // must've been disposed

          String propName = e.getPropertyName();
          if (PropertyInspector.PROPERTY_READ_ONLY.equals(propName))
            readOnlyAction.setState(isReadOnlyIncluded());
          else if (PropertyInspector.PROPERTY_WRITE_ONLY.equals(propName))
            writeOnlyAction.setState(isWriteOnlyIncluded());
          else if (PropertyInspector.PROPERTY_STATUS.equals(propName))
            statusAction.setState(isStatusVisible());
        }
      });
    setColumnRenderer(PropertyModel.COLUMN_DISPLAY_NAME, new NameRenderer(this));
    // Creates the help action and, through initActions, the three toggles, which read the settings
    // fixed above; with row -1 and no model the help action starts disabled.
    setHelpAction(-1, null);
  }

  public void setUnderlyingPropertyModel(PropertyModel newModel)
  {
    final PropertyModel oldModel = getUnderlyingPropertyModel();
    super.setUnderlyingPropertyModel(newModel);
    // The old model is disposed only when a different model, or null, replaced it; setting the
    // same model again keeps it alive. Disposal runs on a later pass of the Swing event queue,
    // after this call returns.
    if ((oldModel != null) && (oldModel != getUnderlyingPropertyModel()))
    {
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            oldModel.dispose();
          }
        }
      );
    }
  }

  /**
   * Overrides the base setter so status display lives in the owner window; the constructor calls
   * super.setStatusVisible to hide the base status instead.
   */
  public void setStatusVisible(boolean displayStatus)
  {
    if (owner != null)
      owner.setStatusVisible(displayStatus);
  }

  public boolean isStatusVisible()
  {
    return owner != null ? owner.isStatusVisible() : false;
  }

  public void setStatusText(String text)
  {
    if (owner != null)
      owner.setStatus(text);
  }

  /**
   * The menu is built once and then reused until stateChanged(2); only the help item and the
   * status check change from one call to the next.
   */
  protected synchronized JPopupMenu getMenuForRow(int row, PropertyModel model,
      Object col)
  {
    if (contextMenu == null)
    {
      // Actions are null before first use or after stateChanged(2); setHelpAction recreates the
      // help action and calls initActions for the three toggles.
      if (readOnlyAction == null)
        setHelpAction(-1, null);
      readOnlyItem = new ToggleMenuItem(readOnlyAction);
      writeOnlyItem = new ToggleMenuItem(writeOnlyAction);
      statusItem = new ToggleMenuItem(statusAction);
      helpItem = Ide.getMenubar().createMenuItem(helpAction);
      contextMenu = new JPopupMenu();
      contextMenu.add(readOnlyItem);
      contextMenu.add(writeOnlyItem);
      contextMenu.add(new JSeparator());
      contextMenu.add(statusItem);
    }

    HelpInfo helpInfo = setHelpAction(row, model);
    if (helpInfo != null)
    {
      // A null parent means the help item is not in the menu; the separator and item are added and
      // removed as a pair.
      if (helpItem.getParent() == null)
      {
        contextMenu.add(helpSeparator);
        contextMenu.add(helpItem);
      }
    }
    else if (helpItem.getParent() != null)
    {
      contextMenu.remove(helpSeparator);
      contextMenu.remove(helpItem);
    }

    // The owner holds status visibility, so the check is read fresh each time the menu is shown;
    // with no owner it shows unchecked.
    statusAction.setState(owner != null ? owner.isStatusVisible() : false);

    return contextMenu;
  }

  protected Icon getIcon(String imageName)
  {
    // A null icon is stored too, but get returns null for it, so that name is resolved again on
    // the next call.
    Icon icon = (Icon) ICONS.get(imageName);
    if (icon == null)
    {
      if ("categorized".equals(imageName))
        icon = InspectorArb.getIcon(InspectorArb.CATEGORIES_ICON);
      else if ("find".equals(imageName))
        icon = IdeArb.getIcon(111);
      else if ("union".equals(imageName))
        icon = InspectorArb.getIcon(InspectorArb.UNION_ICON);
      else
        icon = super.getIcon(imageName);
      ICONS.put(imageName, icon);
    }
    return icon;
  }

  ///////////////////////////////////////////////////////////////////////////
  //                                                                       //
  // InspectorPage Interface Implementation                                //
  //                                                                       //
  ///////////////////////////////////////////////////////////////////////////

  public String getShortLabel()
  {
    return InspectorArb.getString(InspectorArb.PROPERTIES);
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public Icon getIcon() // from InspectorPage
  {
    return InspectorArb.getIcon(InspectorArb.PROPERTIES_ICON);
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public void stateChanged(int state)
  {
    // Any other state is passed to toolbarStateChanged, which does nothing here and can be
    // overridden.
    if (state == 2)
    {
      // unhook target in case tab exits monitoring mode
      setUnderlyingPropertyModel(null);
      if (readOnlyAction != null)
      {
        // clear the actions so that their recipient won't be retained
        // by the actions and we can be garbage collected
        readOnlyAction = null;
        writeOnlyAction = null;
        statusAction = null;
        helpAction = null;
        // The menu goes with them, so getMenuForRow builds it again on the new actions.
        contextMenu = null;
      }
    }
    else
    {
      // update toolbars
      toolbarStateChanged(state);
    }
  }

  public void toolbarStateChanged(int state)
  {
  }

  public void setOwner(InspectorWindow owner)
  {
    this.owner = owner;
  }

  public Component getDefaultFocusComponent()
  {
    return getPropertyTable();
  }

  // helper methods for initialization

  protected void initActions()
  {
    // Each toggle starts from the current setting; statusAction reads isStatusVisible, which is
    // false until an owner is set.
    readOnlyAction = new InternalAction(InspectorArb.getString(InspectorArb.READ_ONLY), InspectorArb.getInteger(InspectorArb.READ_ONLY_MNEMONIC), null, isReadOnlyIncluded());
    writeOnlyAction = new InternalAction(InspectorArb.getString(InspectorArb.WRITE_ONLY), InspectorArb.getInteger(InspectorArb.WRITE_ONLY_MNEMONIC), null, isWriteOnlyIncluded());
    statusAction = new InternalAction(InspectorArb.getString(InspectorArb.STATUS), InspectorArb.getInteger(InspectorArb.STATUS_MNEMONIC), null, isStatusVisible());
    // The help separator is created with the actions but only added to the menu when a row has
    // help.
    helpSeparator = new JSeparator();
  }

  /**
   * Clears borders on direct children and on both halves of any JSplitPane among them; deeper
   * components keep theirs.
   */
  private void updateBorders()
  {
    Component[] children = this.getComponents();
    for (int i=0; i<children.length; i++)
    {
      Component child = children[i];
      if (child instanceof JComponent)
      {
        ((JComponent) child).setBorder(BorderFactory.createEmptyBorder());
        if (child instanceof JSplitPane)
        {
          Component grandChild = ((JSplitPane) child).getTopComponent();
          if (grandChild instanceof JComponent)
            ((JComponent) grandChild).setBorder(BorderFactory.createEmptyBorder());

          grandChild = ((JSplitPane) child).getBottomComponent();
          if (grandChild instanceof JComponent)
            ((JComponent) grandChild).setBorder(BorderFactory.createEmptyBorder());
        }
      }
    }
  }

  /**
   * Returns the help for the row, or null, and leaves it in the help action's UserData so
   * actionPerformed can show it.
   */
  private HelpInfo setHelpAction(int row, PropertyModel model)
  {
    // A null helpAction marks that no actions exist yet; its Check value is set to FALSE after
    // construction, overriding the TRUE that InternalAction sets for the toggles.
    if (helpAction == null)
    {
      helpAction = new InternalAction(InspectorArb.getString(InspectorArb.HELP), InspectorArb.getInteger(InspectorArb.HELP_MNEMONIC), OracleIcons.getIcon("help.png"), false);
      helpAction.putValue("Check", Boolean.FALSE);
      initActions();
    }

    HelpInfo helpInfo = null;
    // No model, no help column, or a negative row such as -1 leaves helpInfo null, which disables
    // the help action.
    int column = model != null ? model.getColumnIndex(IdePropertyModel.COLUMN_HELP) : -1;
    if (column != -1 && row >= 0)
    {
      Object value = model.getValueAt(row, column);
      // A HelpInfo is used as is, a Helpable supplies one, and a String is wrapped in a new
      // HelpInfo; any other value gives no help.
      if (value instanceof HelpInfo)
        helpInfo = (HelpInfo) value;
      else if (value instanceof Helpable)
        helpInfo = ((Helpable) value).getHelpInfo();
      else if (value instanceof String)
        helpInfo = new HelpInfo((String) value);
    }

    if (helpInfo != null)
    {
      InspectorManager manager = InspectorManager.getInspectorManager();
      View last = manager.getLastView();
      // The help is tied to the context of the last view the inspector manager recorded, or to
      // null if there is none.
      helpInfo.setContext(last != null ? last.getContext() : null);
    }
    helpAction.setEnabled(helpInfo != null);
    helpAction.putValue("UserData", helpInfo);
    return helpInfo;
  }

  /**
   * Keeps the help action in step with the selected row after the base updates its own row
   * actions.
   */
  protected void updateRowActions(int row, PropertyModel model)
  {
    super.updateRowActions(row, model);
    setHelpAction(row, model);
  }

  /**
   * Renders the name column with the row's icon taken from the model's icon column, if the model
   * has one.
   */
  static final class NameRenderer extends DefaultTableCellRenderer
  {
    private PropertyInspector pi;

    public NameRenderer(PropertyInspector pi)
    {
      this.pi = pi;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
      PropertyModel model = pi != null ? pi.getPropertyModel() : null;
      int iconCol = model != null ? model.getColumnIndex(PropertyModel.COLUMN_ICON) : -1;
      Icon icon = null;
      if (iconCol != -1)
      {
        Object val = model.getValueAt(row, iconCol);
        if (val instanceof Icon)
          icon = (Icon) val;
      }
      // The renderer is reused for every cell, so the icon is set, or cleared to null, before each
      // cell; otherwise one row's icon would show on the next.
      this.setIcon(icon);

      Component comp = super.getTableCellRendererComponent(table, value,
          isSelected, hasFocus, row, column);

      // technically we're not a titled border so we won't get pasted
      // borders. But we are inside a table so we get pasted borders much too
      // easily. Avoid the problem by removing any borders.
      ((JComponent) comp).setBorder(null);
      return comp;
    }

  }

  /**
   * Toggle action whose command string is its display name; actionPerformed picks the behavior by
   * comparing that command with each action's name.
   */
  class InternalAction extends ToggleAction
  {
    InternalAction(String name, Integer mnemonic, Icon icon,
  boolean initialState)
    {
      super(name, icon);
      putValue("Check", Boolean.TRUE);
      // State mirrors the setting at creation; the listener in the constructor updates it
      // afterwards.
      putValue("State", initialState ? Boolean.TRUE : Boolean.FALSE);
      putValue(Action.MNEMONIC_KEY, mnemonic);
      putValue(Action.ACTION_COMMAND_KEY, name);
    }

    public void actionPerformed(ActionEvent e)
    {
      final String cmd = e.getActionCommand();
      // For the help action, the UserData set by setHelpAction holds the row's help, and nothing
      // is shown when it is null.
      if (helpAction.getValue(Action.NAME).equals(cmd))
      {
        HelpInfo helpInfo = (HelpInfo) getValue("UserData");
        if (helpInfo != null)
            HelpSystem.getHelpSystem().showHelp(helpInfo);
      }

      // Each toggle flips the current setting; read-only and write-only flips come back to the
      // action state through the constructor's listener, while the status check is refreshed when
      // the menu is next shown.
      if (readOnlyAction.getValue(Action.NAME).equals(cmd))
        setReadOnlyIncluded(!isReadOnlyIncluded());
      else if (writeOnlyAction.getValue(Action.NAME).equals(cmd))
        setWriteOnlyIncluded(!isWriteOnlyIncluded());
      else if (statusAction.getValue(Action.NAME).equals(cmd))
        setStatusVisible(!isStatusVisible());
    }
  }
  
}
