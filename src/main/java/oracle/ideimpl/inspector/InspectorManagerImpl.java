package oracle.ideimpl.inspector;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.bali.inspector.editor.EditorComponentFactoryRegistry;
import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.bali.inspector.editor.TextFieldEditorBehavior;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockableView;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectableViewRegistry;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.editor.CheckBoxEditorFactory;
import oracle.ide.inspector.editor.CheckBoxEditorSetup;
import oracle.ide.inspector.editor.ExtendedTextFieldEditorFactory;
import oracle.ide.inspector.editor.ExtendedTextFieldEditorSetup;
import oracle.ide.inspector.layout.PropertyFormLayoutFactory;
import oracle.ide.layout.ViewId;
import oracle.ide.util.ClassUtils;
import oracle.ide.view.Pinnable;
import oracle.ide.view.View;
import oracle.ideimpl.docking.AutoExpander;
import oracle.javatools.util.ModelUtil;

/**
 *  Default implementation for {@link InspectorManager}.
 */
public class InspectorManagerImpl extends InspectorManager
                                  implements Addin 

{
    public static final int TOGGLE_TOOLBAR_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.TOGGLE_TOOLBAR_CMD_ID");
    public static final int TOGGLE_PAGE_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.TOGGLE_PAGE_CMD_ID");

    public static final int CUSTOMIZER_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.CUSTOMIZER_CMD_ID");

    public static final int AUTO_EXTEND_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.AUTO_EXTEND_CMD_ID");

    public static final int HELP_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.HELP_CMD_ID");

    public static final int HIDE_UNMODIFIED_CMD_ID =
      Ide.findOrCreateCmdID("Inspector.HIDE_UNMODIFIED_CMD_ID");

    public static final String SINGLETON = "SingletonInspectorWindow";

    private static IdeAction CUSTOMIZER_CMD_ACTION = null;
    private static IdeAction AUTO_EXTEND_CMD_ACTION = null;
    private static IdeAction HELP_CMD_ACTION = null;


    /**
     * System property identifying additional names of views that should be
     * inspected by the InspectorWindow.  Property pattern is:
     *   Inspector.inspectedViews=com.foo.ClassName;com.bar.ClassName
     */
    private static final String SUPPORTERS_PROP = "Inspector.inspectedViews";

    /**
     * System property identifying additional names of views that should not be
     * inspected by the InspectorWindow.  Property pattern is:
     *   Inspector.nonInspectedViews=com.foo.ClassName;com.bar.ClassName
     */
    private static final String DETRACTORS_PROP = "Inspector.nonInspectedViews";

    private static final Logger LOGGER = Logger.getLogger(InspectorManagerImpl.class.getName());

    // Static initializer to read in properties designating additional view
    // classes to recognize as being inspectable.
    static
    {
        // Both properties are ';' separated class names, and empty tokens are dropped by the
        // tokenizer. Under the OSGi class-load layer they are only logged and never registered.
        String views = Ide.getProperty(SUPPORTERS_PROP);
        InspectableViewRegistry registry   =
          InspectableViewRegistry.instance();
        
        if (views != null) {
            if("OSGi".equalsIgnoreCase(System.getProperty("oracle.ide.classload.layer")))
            {
                LOGGER.warning(SUPPORTERS_PROP+" system property is set to "+
                           Ide.getProperty(SUPPORTERS_PROP)+" but will be "+
                           "ignored as this is no longer the way to register " +
                           "Properties window supporters");
            }
            else
            {
                StringTokenizer tokenizer = new StringTokenizer(views, ";");
                while (tokenizer.hasMoreTokens()) 
                {
                    registry.registerSupporter(tokenizer.nextToken());
                }
            }
        }

        views = Ide.getProperty(DETRACTORS_PROP);
        if (views != null) {
            if("OSGi".equalsIgnoreCase(System.getProperty("oracle.ide.classload.layer")))
            {
              LOGGER.warning(DETRACTORS_PROP+" system property is set to "+
                           Ide.getProperty(DETRACTORS_PROP)+" but will be "+
                           "ignored as this is no longer the way to register " +
                           "property inspector detractors");
            }
            else
            {
                StringTokenizer tokenizer = new StringTokenizer(views, ";");
                while (tokenizer.hasMoreTokens()) 
                {
                    registry.registerDetractor(tokenizer.nextToken());
                }
            }
        }

        ExtendedTextFieldEditorFactory extTextFieldEditorFactory 
          = new ExtendedTextFieldEditorFactory();

        EditorComponentFactoryRegistry factoryRegistry 
          = EditorComponentFactoryRegistry.instance();

        // The extended text field factory is registered and also made the default. The check box
        // factory and both setups follow, each registered once at class load.
        factoryRegistry.register(extTextFieldEditorFactory);
        factoryRegistry.addDefaultEditorFactory(extTextFieldEditorFactory);
        factoryRegistry.register(new CheckBoxEditorFactory());

        EditorComponentSetupRegistry setupRegistry = 
          EditorComponentSetupRegistry.instance();

        setupRegistry.register(new ExtendedTextFieldEditorSetup());
        setupRegistry.register(new CheckBoxEditorSetup());
    }

    @SuppressWarnings("LeakingThisInConstructor")
    protected InspectorManagerImpl()
    {
        super();
        // Publishes this instance as the InspectorManager before the subclass constructor
        // finishes, so other code may see it while it is not fully built.
        InspectorManager.setInspectorManager(this);
    }

    public DockableView showLastView(Context context)
    {
        return _showView(super.showLastView(context));
    }

    public DockableView showView(Context context)
    {
        return _showView(super.showView(context));
    }

    /**
     * Views that are not inspector windows pass through unchanged. Inspector windows get their
     * toolbar forced on and are auto-expanded before being returned.
     */
    private DockableView _showView(DockableView view)
    {
        if (!(view instanceof InspectorWindowImpl))
          return view;
        
        InspectorWindowImpl window = (InspectorWindowImpl) view;

        // Make sure the toolbar is visible
        if(!window.isToolbarVisible())
          window.setToolbarVisible(true);

        AutoExpander.instance().autoExpand(view);

        return view;
    }

    public boolean handleEvent(IdeAction action, Context context)
    {
        View view = context.getView();
        InspectorWindowImpl window = 
          view instanceof InspectorWindowImpl ? (InspectorWindowImpl)view : null;

        if (window == null)
          return super.handleEvent(action, context);

        // A null action maps to -1, which matches none of the command ids, so it falls through to
        // the superclass.
        int id = (action == null) ? -1 : action.getCommandId();

        if (id == CUSTOMIZER_CMD_ID)
        {
            window.showCustomizer();
            return true;
        }
        else if (id == AUTO_EXTEND_CMD_ID)
        {
            window.enableOrDisableAutoExtend(action.getState());
            return true;
        }
        else if (id == HELP_CMD_ID)
        {
            window.showHelp();
            return true;
        }
        else if (id == HIDE_UNMODIFIED_CMD_ID)
        {
            window.hideUnModifiedProperties(action.getState());
            return true;
        }
        else
        {
            // Commands 11 and 13 first commit pending text field edits and then still go to the
            // superclass. Command 67 opens a window bound to the current editor's context and
            // stops there.
            switch (id)
            {
                case 11:
                case 13:
                    fireFocusLost();
                    break;

                case 67:
                {
                    newWindow(currentEditorContext());
                    return true;
                }
                default:
                    break;
            }
        }
        return super.handleEvent(action, context);
    }

    /**
     * Delivers a synthetic FOCUS_LOST only to TextFieldEditorBehavior listeners on the focus
     * owner, so those editors commit while real focus stays where it is.
     */
    private void fireFocusLost()
    {
        //Fire focusLost event to commit the changes for Editor type
        //which require explicit confirmation.
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        Component fcomp = kfm.getFocusOwner();
        if(fcomp != null)
        {
            FocusListener [] fListeners  = fcomp.getFocusListeners();
            if(fListeners != null)
            {
                for(FocusListener flistener : fListeners)
                {
                    //special case for text field editors only
                    if(flistener instanceof TextFieldEditorBehavior)
                    {
                        FocusEvent fakeEvent = new FocusEvent(fcomp, FocusEvent.FOCUS_LOST, false);
                        flistener.focusLost(fakeEvent);
                    }
                }
            }
        }
    }

    private InspectorWindowImpl newWindow(Context context)
    {
        // showView(null) passes a null context. The window is then pointed at the given context,
        // which may also be null when no editor view exists.
        InspectorWindowImpl window =
          (InspectorWindowImpl) showView(null);
        if (window != null)
          window.viewSelectionChanged(context);
        return window;
    }

    /**
     * Returns null if there is no editor manager, current editor or undecorated view.
     */
    private Context currentEditorContext()
    {
        EditorManager editorManager = EditorManager.getEditorManager();
        if (editorManager == null)
          return null;
        Editor editor = editorManager.getCurrentEditor();
        if (editor == null)
          return null;
        View editorView = editor.getViewWithoutDecoration();
        if (editorView == null)
          return null;
        return editorView.getContext();
    }

    public boolean update(IdeAction action, Context context)
    {
        if (action == null)
          return false;

        int cmdId = action.getCommandId();
        View view = context.getView();


        // Commands 70 and 71 are only ever disabled here, never re-enabled, when the view is not
        // an inspector window. They report as handled either way.
        if (cmdId == 70)
        {
            if (!(view instanceof InspectorWindowImpl))
                action.setEnabled(false);

            return true;
        }
        else if (cmdId == 71)
        {
            if (!(view instanceof InspectorWindowImpl))
                action.setEnabled(false);

            return true;
        }
        else
        {
            return super.update(action, context);
        }
    }


    public void initialize()
    {
        super.initialize();

        // Register a FormLayoutFactory
        PropertyFormLayoutFactory.addFormLayoutFactory(PIHook.getPIHook());
    }

    //--------------------  Implementation methods  --------------------

    protected String getViewCategory()
    {
        return "InspectorWindow";
    }

    protected String getAcceleratorFile()
    {
        return null;
    }

    protected String getDefaultName()
    {
        return SINGLETON;
    }

    protected DockableFactory getDockableFactory()
    {
        return null;
    }

    protected IdeAction createShowAction()
    {
        return IdeAction.find("Ide.INSPECTOR_CMD_ID");
    }

    protected float getToggleToolbarMenuWeight()
    {
        return MenuConstants.WEIGHT_VIEW_PROPERTY_INSPECTOR;
    }

    protected IdeAction createToggleToolbarAction()
    {
        return IdeAction.find(TOGGLE_TOOLBAR_CMD_ID);
    }

    protected DockableView createDockableView(Context context, ViewId viewId)
    {
        InspectorWindowImpl view = new InspectorWindowImpl(viewId.getId());
        if (view != null && context != null)
          view.setContext(context);
        return view;
    }

    /**
     * Prefers the last unpinned inspector view. Otherwise it docks relative to the palette when
     * that is a DockableView, and else uses no relative view.
     */
    protected DockableView getRelativeView(Context context, ViewId viewId)
    {
        DockableView lastView = getLastView();
        if (lastView != null)
        {
            return lastView;
        }
        else
        {
            // Use the palette view, if it can be found, else don't use a
            // relative view
            DockStation ds = DockStation.getDockStation();
            Dockable palette = ds.findDockable(new ViewId("PALETTEFACTORY.PALETTE"));
            if (palette instanceof DockableView)
            {
                return (DockableView)palette;
            }
        }

        return null;
    }

    protected int getOrientation(ViewId viewId, DockableView relative)
    {
        // The orientation depends only on whether a relative view exists.
        return (relative != null) ? 4 : 1;
    }


    //--------------------  Supporters/Detractors  --------------------

    @Override
    public boolean supportsInspection(View view)
    {
        if (view == null)
          return false;

        // A name match with a supporter accepts the view at once and skips every detractor.
        // Otherwise closest records the class of the first supporter the view is an instance of
        // (the view type when that class cannot be loaded).
        Class viewType = view.getClass();
        String viewTypeName = viewType.getName();
        Class closest = null;

        for (MetaClass supporterClassMeta :
               InspectableViewRegistry.instance().supporters())
        {
            String supporterClassName = supporterClassMeta.getClassName();
            if (ModelUtil.areEqual(viewTypeName, supporterClassName))
              return true;
            if (ClassUtils.isInstanceOf(viewType, supporterClassName)) {
                try { closest = supporterClassMeta.toClass(); }
                catch (ClassNotFoundException e) { closest = viewType; }
                // Stop at the first supporter the view is an instance of
                break;
            }
        }

        // Detractors only veto. An exact class match, a detractor assignable from the view while
        // no supporter matched, or a detractor assignable from the view that is a subtype of the
        // closest supporter each reject the view.
        for (MetaClass detractorClassMeta :
               InspectableViewRegistry.instance().detractors())
        {
            // Just check for the specific detractor when comparing names
            // as this provides what may be the most performant approach and
            // isInstanceOf can then be used if necessary
            if (ModelUtil.areEqual(viewTypeName, detractorClassMeta.getClassName()))
              return false;

            Class detractor = null;

            // A detractor whose class cannot be loaded is skipped, not treated as a match.
            try
            {
                detractor = detractorClassMeta.toClass();
            }
            catch(Exception e)
            {
                continue;
            }
            /* Reason for the comparison using close relationship (both
               isAssignableFrom() conditions) (handle both subclass and &
               superclass conditions): We want to avoid cases where a
               child of a supported view type surfaces as a Supporter type in
               this 'for' loop. In such a case, we need the corresponding
               Detractor type to exclude showing the PropertiesWindow when
               objects of that type are given focus.
            */
            if (viewType == detractor) 
            {
                return false;
            }
            else if (detractor.isAssignableFrom(viewType)) 
            {
                if (closest == null)
                  return false;
                if (closest.isAssignableFrom(detractor))
                  return false;
            }
        }

        // A view that neither matched a supporter nor was vetoed is rejected, so an empty
        // supporter list rejects every view.
        return closest != null;
    }

    //--------------------  Util methods  --------------------

    static IdeAction getCustomizerCmdAction()
    {
        return IdeAction.find(CUSTOMIZER_CMD_ID);
    }

    static IdeAction getAutoExtendCmdAction()
    {
        return IdeAction.find(AUTO_EXTEND_CMD_ID);
    }

    static IdeAction getHelpAction()
    {
        return IdeAction.find(HELP_CMD_ID);
    }

    static IdeAction getHideUnmodifiedPropertiesAction()
    {
        return IdeAction.find(HIDE_UNMODIFIED_CMD_ID);
    }

    /**
     * Returns the most recently added view that is not pinned, taking the
     * default view into account as well.
     */
    @Override
    public DockableView getLastView()
    {
      // The list is copied so that adding the default view and reversing it leave getViews()
      // untouched. After the reverse the default view, when appended, is checked first.
      List<DockableView> views = new ArrayList<DockableView>(getViews());
      DockableView defaultView = getDefaultView(null);

      if (false == views.contains(defaultView))
        views.add(defaultView);

      if (views.size() > 1)
        Collections.reverse(views);

      for (DockableView view: views)
      {
        // Any nonzero pin state counts as pinned and is skipped. If every view is pinned, the
        // result is null.
        if (view instanceof Pinnable && 0 != ((Pinnable) view).getPinState())
          continue;

        return view;
      }

      return null;
    }
}
