/*
 * Implements a dockable property inspector window that shows and edits the properties of whatever
 * another view has selected. A selection change in another view (viewSelectionChanged) copies that
 * view's context, tracks its node and schedules a debounced refresh. refresh asks InspectorFactory
 * for a MultiInspectable, takes its PropertyModel, observes the model's subjects and the model
 * itself, then either updates the editors in place or installs the model in the form inspector
 * and, in list mode, the list inspector. It also gathers extra tab pages, link and toolbar
 * actions, help and a JavaBeans customizer. The GUI, toolbar, context and layout properties are
 * built or applied lazily around getGUI, hiding the window schedules a full teardown, and layout
 * save and load persist pin targets as URLs plus display flags under keys prefixed by the view id.
 */
package oracle.ideimpl.inspector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorManager;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ide.util.MetaClass;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.PropertyModelListener;
import oracle.bali.inspector.PropertyModelUpdateEvent;
import oracle.bali.inspector.UpdateType;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.MenuToolButton;
import oracle.ide.controls.ToggleAction;
import oracle.ide.controls.ToggleToolButton;
import oracle.ide.controls.ToolButton;
import oracle.ide.controls.Toolbar;
import oracle.ide.controls.customtab.DefaultCustomTabPage;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.docking.Site;
import oracle.ide.help.HelpInfo;
import oracle.ide.help.HelpSystem;
import oracle.ide.inspector.ComponentLevelActions;
import oracle.ide.inspector.IdePropertyModel;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.Inspectable2;
import oracle.ide.inspector.InspectorContext;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.inspector.InspectorPage;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.inspector.MultiInspectable;
import oracle.ide.inspector.NotObservableSubjectRegistry;
import oracle.ide.inspector.PropertyEditorRegistrar;
import oracle.ide.inspector.PropertyHelp;
import oracle.ide.inspector.PropertyInfo;
import oracle.ide.inspector.UserSelectedCategories;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.ide.layout.Layout;
import oracle.ide.layout.URL2String;
import oracle.ide.layout.ViewId;
import oracle.ide.model.Element;
import oracle.ide.model.ElementFactory;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.resource.IdeArb;
import oracle.ide.util.Assert;
import oracle.ide.util.PropertyAccess;
import oracle.ide.view.View;
import oracle.ideimpl.docking.AutoExpander;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;
import oracle.javatools.util.Filter;
import oracle.javatools.util.Filterable;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.util.SwingUtils;

/**
 * Implements IDE PI inspector
 */
public final class InspectorWindowImpl extends InspectorWindow
  implements Observer, ListSelectionListener, PropertyModelListener {

    /**
     * Substituted when an update event carries no column ids, so the length test in
     * updatePropertyInspector never dereferences a null array and such an event takes the full
     * refresh path.
     */
    private static final Object[] NO_COLUMNS_TO_UPDATE = new Object[] {};
    /**
     * Milliseconds the window must stay hidden before aggressiveCleanupToPreventLeaks runs; a
     * SHOWN state change inside this window of time stops the timer and nothing is torn down.
     */
    private static final int CLEANUP_DELAY = 5000;
    /**
     * Created on the first HIDDEN state by delayedCleanup, then reused; it fires once per start or
     * restart.
     */
    private Timer cleanupTimer;
    
    /**
     * Built on the first call of hideUnModifiedProperties and kept, so the very same instance can
     * later be passed to removeFilter on the form inspector.
     */
    private Filter<Object> hideUnmodifiedPropertiesFilter;
    /**
     * A per-window local copy of the shared action, created on the first toolbar build and reused
     * by later rebuilds; the cleanup drops it together with the form inspector.
     */
    private IdeAction hideUnmodifiedPropertiesAction;
    
    /**
     * The two cards of cardPanel: the list-style inspector held in inspector and the form
     * inspector held in newInspector. Each constant's toString is also its card key in the
     * CardLayout.
     */
    private enum InspectorCard { OLD_INSPECTOR, NEW_INSPECTOR };
    /**
     * Debounce delay in milliseconds for refresh, read from the system property
     * inspector.refresh.delay; a value of zero or below leaves refreshTimer null, and
     * delayedRefresh then refreshes synchronously.
     */
    private static final int REFRESH_DELAY = Integer.getInteger( "inspector.refresh.delay", 200 );
    
    private static final String OLD_INSPECTOR_KEY = InspectorCard.OLD_INSPECTOR.toString();
    private static final String NEW_INSPECTOR_KEY = InspectorCard.NEW_INSPECTOR.toString();
    
    /**
     * Shared empty array meaning "observing nothing"; subjects is reset to it instead of null, so
     * loops over subjects need no null test.
     */
    static final Subject[] NO_SUBJECTS = new Subject[0];
    /**
     * Marker put into valueMap in place of a null property value, so a property recorded with a
     * null value has a non-null entry; customizerChange treats both this marker and a missing
     * entry as having no old value.
     */
    static final Object NULL_OBJECT = new Object();
     
    /**
     * Suffixes joined to the view id by layoutPropertyNames to build layout keys; for a view id v1
     * the first gives v1.showReadOnly.
     */
    private static final String SHOW_READ_ONLY    = ".showReadOnly";
    private static final String SHOW_WRITE_ONLY   = ".showWriteOnly";
    private static final String SHOW_STATUS   = ".showStatus";
    private static final String TARGET        = ".pinTarget";
    private static final String COUNT         = ".count";
    private static final String NODE          = ".document";
    private static final String PROJECT       = ".project";
    private static final String WORKSPACE     = ".workspace";
    private static final String FORM_MODE = ".formMode";
    private static final String AUTO_EXPAND_ENABLED = ".autoExpandEnabled";
    
    /**
     * Static, so property editors are registered once for all inspector windows, by whichever
     * window builds its GUI first.
     */
    private static boolean registrationComplete = false;

    /**
     * Stays null when REFRESH_DELAY is zero or negative.
     */
    private Timer refreshTimer = null;
    /**
     * Changed only through setCurrentCard; refresh, saveLayout, findText and the form mode toggle
     * all read it to decide which inspector receives the model.
     */
    private InspectorCard currentCard;

    private String title;
    private Component findPane;
    private SearchField searchField;
    /**
     * The page kept selected across refreshes: the list inspector by default, or an additional
     * page whose name matched the previous selection.
     */
    private Component selectedPage;
    private JPanel gui;
    private JPanel container;
    private JPanel cardPanel;
    private CardLayout cards;
    private PropertyInspector inspector;
    private oracle.ide.inspector.PropertyInspector newInspector;
    private LinksDropDown linksDropDown;
    private PropertyAccess properties;
    private Customizer customizer;
    private JEWTDialog customizerDialog;
    /**
     * Kept for the window's lifetime and not dropped by the cleanup, so a rebuilt GUI still
     * forwards customizer changes to customizerChange.
     */
    private TattleTale tattleTale = new TattleTale();
    /**
     * Added to each model by updateTitleFrom and removed by cleanUp, so only the current model
     * drives the title.
     */
    private TitleListener titleListener = new TitleListener();
    private Controller findController = new FindController();
    /**
     * Maps a property display name to its property id; filled by copyModelValues when a customizer
     * exists and read by customizerChange to find the id behind a customizer event.
     */
    private final Map<Object,Object> idMap = new HashMap<Object, Object>();
    /**
     * Maps a property id to its value at snapshot time (NULL_OBJECT for null); customizerChange
     * compares it with live values to find what the customizer changed.
     */
    private final Map<Object,Object> valueMap = new HashMap<Object, Object>();
    private InternalAction findAction;
    private InternalAction formModeAction;

    /**
     * A copy of the last inspected view's context with its view replaced by this window; null
     * before the first selection and after the cleanup.
     */
    private Context context;
    /**
     * Holds a context handed to setContext before the GUI exists; handleDelayedContextUpdate
     * applies it once getGUI has built the container and then clears it.
     */
    private Context initialContext;
    /**
     * Fetched again from InspectorFactory at the start of every refresh.
     */
    private MultiInspectable multiInspectable;
    /**
     * The subjects this window is attached to as an Observer; detachFromSubjects walks this array,
     * so it must always describe exactly what was attached.
     */
    private Subject[] subjects = NO_SUBJECTS;
    /**
     * URLs of the pinned selection; filled by persistPinTarget or loadPinTargets, written by
     * saveLayout and turned back into elements by restorePinTarget.
     */
    private final ArrayList<URL> pinTargets = new ArrayList<URL>();
    private URL nodeURL;
    private URL projectURL;
    private URL workspaceURL;
    /**
     * Created on demand by getTargetMonitor; while it is monitoring, attachToSubjects and
     * persistPinTarget leave the current state alone.
     */
    private TargetMonitor targetMonitor;
    /**
     * True only while customizerChange writes several values back; refresh returns at once during
     * that time, and one delayed refresh follows in its finally block.
     */
    private boolean isMultiUpdate;
    /**
     * True only inside setPinStateWhenLoadingLayout, so setPinState hands the state straight to
     * the superclass without resetting the monitor or recording targets.
     */
    private boolean isLoadingLayout;
    private boolean findVisible = true;
    private HashMap lastGroups = new HashMap();
    
    /**
     * Set by updateInspectableWithCustomDialog; when non-null, showCustomizer opens this
     * inspectable's own dialog and getCustomizer releases any customizer.
     */
    private Inspectable2 inspectableWithCustomDialog;
    private final List<Component> additionalPages = new ArrayList<Component>();
    private Component componentWithFocus;
    private ToggleToolButton autoExpandToolbarButton;
    private JToolBar.Separator autoExpandToolbarSeparator;
    private AbstractButton helpButton;
    /**
     * Auto-expanded window sizes keyed by title and orientation, recorded only after a user resize
     * and persisted with the layout.
     */
    private final AutoExpandPreferredSizes autoExpandSizes = new AutoExpandPreferredSizes();
    /**
     * Chosen on every refresh by updateHelp, so it is non-null after any refresh; null before the
     * first refresh and after the cleanup, when showHelp does nothing.
     */
    private HelpInfo contextHelpInfo;
    private final PropertyHelp propertyHelp = new PropertyHelp();    
    private final UserSelectedCategories userSelectedCategories = new UserSelectedCategories();

    /**
     * The node of the current context; listened to so the inspector is cleared when it closes.
     */
    private Node currentNode; 
    
    /**
     * Tells the next refresh how to treat the model: set from model update events, reset to
     * AUTOMATIC for object-model updates and after customizer changes, and read by shouldUpdateUI.
     */
    private UpdateType updateType = UpdateType.AUTOMATIC;
    
    // Taken from the multi-inspectable on each refresh; true until one is available.
    private boolean includePropertiesNotSpecifiedInLayout = true;

    /**
     * Set once the layout has been applied with the GUI present; every later loadLayout call then
     * returns at once.
     */
    private boolean loadOnce;
    
    /**
     * Only the refresh timer is set up here; the GUI, the context copies and the cleanup timer are
     * all created later on demand.
     */
    protected InspectorWindowImpl( String viewId ) {

        super(viewId);
        setUpRefreshTimer();
        
    } // end of ctor.

    /**
     * A request made through delayedRefresh restarts this one-shot timer, so a burst collapses
     * into one refresh: with the default 200 ms, three selection changes 50 ms apart give a single
     * refresh 200 ms after the last one.
     */
    private void setUpRefreshTimer() {
        
        if ( REFRESH_DELAY <= 0 ) {
          
            return;
            
        }
        
        refreshTimer = new Timer( REFRESH_DELAY, new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                
                refresh();
                
            }
            
        } );
        // Without this the timer would call refresh every REFRESH_DELAY milliseconds for as long
        // as the window lives.
        refreshTimer.setRepeats( false );

    }
    /**
     * A one-shot timer, so a single HIDDEN state produces at most one teardown, and only if
     * nothing stops the timer first.
     */
    private void setUpCleanupTimer() {
        
        cleanupTimer = new Timer( CLEANUP_DELAY, new ActionListener() {

            @Override
            public void actionPerformed( ActionEvent e ) {
                
                aggressiveCleanupToPreventLeaks();
                
            }
            
        } );
        cleanupTimer.setRepeats( false );

    }
    /**
     * Called by the model for each update. An event naming only the validation-issues column just
     * refreshes validation markers in the form inspector and leaves updateType as it was; any
     * other event records its update type and hands a full refresh to SwingUtils.dispatch.
     */
    public void updatePropertyInspector( PropertyModelUpdateEvent event ) {

        Object[] columnIds = event.columnIds();
        if ( columnIds == null ) {
           
            columnIds = NO_COLUMNS_TO_UPDATE;
        }
        
        // For example, columns {COLUMN_VALIDATION_ISSUES} return here, while {COLUMN_VALUE}, two
        // columns, or a null or empty array all go on to refresh.
        if ( columnIds.length == 1 && PropertyModel.COLUMN_VALIDATION_ISSUES.equals( columnIds[0] ) ) {
            if ( newInspector != null ) {
                newInspector.updateValidationIssues();
            }
            return;
        }
        // Stored before the refresh runs, so shouldUpdateUI sees the type of this particular
        // event.
        updateType = event.updateType();
        SwingUtils.dispatch( new Runnable() {

            @Override
            public void run() {
                refresh();

            }
        } );

    }
    
    /**
     * Not supported.
     * Override to return false.
     * @return false
     */
    @Override
    @Deprecated
    public boolean isStatusVisible() {

        // not supported. 
        return false;

    }

    /**
     * Override to do nothing. The IDE status is not set from this inspector.
     * @param status
     */
    @Override
    @Deprecated
    public void setStatus( String status ) {

        // not supported
        
    }

    /**
     * Override to do nothing. The IDE status is not set from this inspector.
     * @param statusVisible
     */
    @Override
    @Deprecated
    public void setStatusVisible( boolean statusVisible ) {

        // not supported
        
    }

    /**
     * The current context is attached to the help info just before it is shown, so help opens for
     * the latest state.
     */
    void showHelp() {

        if ( contextHelpInfo == null ) {

            return;

        }
        
        contextHelpInfo.setContext( getContext() );
        HelpSystem.getHelpSystem().showHelp( contextHelpInfo );
        
    }

    /**
     * When no refresh has chosen a topic, a new default HelpInfo is built on each call; the
     * context is set on whichever object is returned.
     */
    public HelpInfo getHelpInfo() {
      // never returns null
      HelpInfo helpToShow = contextHelpInfo;
      if( helpToShow == null ) {
        helpToShow = defaultHelp();
      }
      helpToShow.setContext( getContext() );
      return helpToShow;
    }
    
    
    /**
     * Before the GUI exists only the superclass records the flag, and getGUI later calls this
     * again with that stored value. Afterwards every call discards the old toolbar and, when
     * visible, builds a fresh one.
     */
    @Override
    public void setToolbarVisible(boolean v) {
        
        super.setToolbarVisible( v );
        
        // not a time to populate toolbar icons yet, let getGUI do it.
        if ( container == null ) {
            
            return;
            
        }
        
        // dispose any existing toolbar.
        disposeToolbar();

        // when the toolbar is becoming visible, create new toolbar and refresh its
        // content.
        if ( v ) {
            createToolbar();
            // set it to true since toolbar created or re-created above is  invisible.
            toolbar.setVisible( v );
        }
        
    }
    
    /**
     * Needs gui and container, so it runs only after getGUI has built them. The toolbar is filled
     * by updateToolbar before it is placed at the top of gui, and the selected page is told the
     * new toolbar state 0.
     */
    private void createToolbar(){
        
        this.toolbar = new InspectorToolbar();
        updateToolbar( toolbar );
        gui.add( this.toolbar, BorderLayout.NORTH );
        notifySelectedPageThatToolbarStateChangedTo( 0 );
        container.revalidate();

    }

    /**
     * When no toolbar exists it first makes sure the GUI is built, then returns the toolbar field
     * cast to InspectorToolbar, the type createToolbar always assigns.
     */
    private InspectorToolbar inspectorToolbar(){
      
        if ( toolbar == null ) {
            getGUI();
        }
        return ( InspectorToolbar ) toolbar;
        
    }
    /**
     * Reverse of createToolbar: the page is told state 1 and the buttons are disposed before the
     * field is cleared. It uses gui and container, so the cleanup calls it before nulling them.
     */
    private void disposeToolbar() {

        if ( null == toolbar ) {
            
            return;
            
        }
        
        gui.remove( toolbar );
        notifySelectedPageThatToolbarStateChangedTo( 1 );
        disposeAndRemoveAllFrom( toolbar );
        this.toolbar = null;
        container.revalidate();
        
    }
    
    /**
     * Only pages implementing InspectorPage are told; the state number is passed through
     * unchanged.
     */
    private void notifySelectedPageThatToolbarStateChangedTo( int newState ) {
    
        if ( selectedPage instanceof InspectorPage ) {
            ((InspectorPage) selectedPage ).toolbarStateChanged( newState );
        }
        
    }
    /**
     * The window's actions are handled by the shared inspector manager rather than by this window.
     */
    public Controller getController() {
        
        return InspectorManager.getInspectorManager();
        
    }


    /**
     * When the dockable's GUI is not created yet, this context is stored
     * until getGUI() is called and then set.
     */
    @Override
    public void setContext( Context context ) {

        // The context is need during creation processing, so if the
        // GUI is not built take our "own" copy and return. We'll
        // reset the context after the GUI is fully initialized.
        if (container == null) {

            createInitialContext( context );           
            
        } else {

            super.setContext( context );
            
        }

    }

    /**
     * The context is copied and its view set to this window, so the context later applied by
     * handleDelayedContextUpdate already names this window.
     */
    private void createInitialContext( Context context ) {
        
        initialContext = new Context(context);
        initialContext.setView(this);
    
    }
    /**
     * Order of preference: the live context, then the context saved before the GUI existed, then a
     * new IDE context with this view and an empty selection. The event is stored only on the first
     * two.
     */
    public Context getContext( EventObject event ) {

        if ( context != null) {
            
            context.setEvent( event );
            return context;
            
        }

        if ( initialContext != null) {
            
            initialContext.setEvent( event );
            return initialContext;
            
        }

        // Oops. Context is null. Be safe and return a default one with
        // this view and empty selection.
        createContext();

        return context;
        
    }

    private void createContext() {
        
        context = Context.newIdeContext();
        context.setView(this);
        context.setSelection(EMPTY_SELECTION);
    
    }

    /**
     * Same order of preference as getContext(EventObject), but it never creates a context and
     * falls back to an empty selection.
     */
    protected Element[] getSelectionFromUI() {
        if( context != null ) {
          return context.getSelection();
        }
        
        if( initialContext != null ) {
          return initialContext.getSelection();
        }
        
        return EMPTY_SELECTION;
    }

   /**
    * Expects the GUI to be built, since newInspector is used directly; the toggle button is synced
    * and the focused component inside the form is recorded.
    */
   public void beforeAutoExpanding() {
        
        updateAutoExpandComponents();
        componentWithFocus = newInspector.componentWithFocus();

    }

    public void afterAutoExpanding() {

        restoreFocusInFocusedComponent();

    }

    private void updateAutoExpandComponents() {

        if ( autoExpandToolbarButton != null ) {

            autoExpandToolbarButton.setSelected( isAutoExpandableEnabled() );

        }
        
    }    
    
    /**
     * Looks up a size recorded earlier for the current title and orientation.
     */
    public Dimension getAutoExpansionPreferredSize( int orientation ) {

        return autoExpandSizes.size( getTitle(), orientation );
        
    }
    
    /**
     * Returns null while the form inspector does not exist, for instance after the cleanup;
     * otherwise the form inspector derives the size from the docked panel's current size.
     */
    public Dimension getAutoExpansionSize( int orientation, JPanel dockedTitledPanel ) {

        if ( newInspector == null ) {
            
            return null;
            
        }
        
        Component guiComponent = getGUI();
        if ( guiComponent == null ) {
            
            return null;
            
        }
        
        return newInspector.autoExpandSize( dockedTitledPanel.getSize(), orientation );
        
    }
    
    /**
     * Only a size the user chose by resizing is stored, keyed by the current title, so the next
     * auto expansion of the same title reuses it.
     */
    public void afterRestoringFromAutoExpansion( int orientation, Dimension autoExpandedWindowSize, boolean userResized ) {
     
        restoreFocusInFocusedComponent();
        updateAutoExpandComponents();

        if ( ! userResized ) {
            
            return;
            
        }

        autoExpandSizes.put( orientation, getTitle(), autoExpandedWindowSize );
        
    }
    
    // Focus is not restored after auto expansion.
    private void restoreFocusInFocusedComponent() {

    }

    /**
     * @return  The UI for this InspectorWindow.
     */
    public synchronized Component getGUI() {
        
        // Built once; the cleanup sets gui to null, so the next call builds the whole window
        // again.
        if ( gui != null ) {
            return gui;
        }

        // Editors must be registered before either inspector creates property editors.
        ensureRegistrationHasBeenCompleted();
        
        linksDropDown = new LinksDropDown();
        inspector = new PropertyInspector();
        inspector.setName( InspectorArb.getString( InspectorArb.PROPERTIES ) );
        inspector.setOwner( this );
        // The list inspector is the default selected page until refresh picks another.
        selectedPage = inspector;
        
        // The form inspector shares userSelectedCategories, which the layout saves and loads, and
        // is added as a view listener on this window.
        newInspector = new oracle.ide.inspector.PropertyInspector( this, userSelectedCategories );
        addViewListener( newInspector );
        // A form rebuilt after the cleanup is filtered again by the kept find text.
        if ( ModelUtil.hasLength( searchListener.getSearchText() ) ) {
            newInspector.addFilter( searchListener, Filterable.Mode.AND );
        }
        
        // The container must exist before the card panel is added to it and before setContext
        // stops storing contexts for later.
        createContainer();

        gui = new JPanel( new BorderLayout() );

        // The old inspector card is only added in list mode.
        cards = new CardLayout();
        cardPanel = new JPanel( cards );
        cardPanel.add( newInspector, NEW_INSPECTOR_KEY );
        // Without list mode the form card is the only card, and the list inspector never enters
        // the card panel.
        if( enableListMode() ) {
          cardPanel.add( selectedPage, OLD_INSPECTOR_KEY );
          setCurrentCard( InspectorCard.OLD_INSPECTOR );
        } else {
          setCurrentCard( InspectorCard.NEW_INSPECTOR );
        }
        
        container.add(cardPanel, BorderLayout.CENTER );
        gui.add( container, BorderLayout.CENTER );

        // Runs after the cards exist because loadLayout configures the list inspector and calls
        // setCurrentCard; with nothing stored it does nothing.
        loadDelayedProperties();
        
        // The container now exists, so this call really builds the toolbar when the stored flag is
        // true.
        setToolbarVisible( isToolbarVisible );
        
        // Applied last, after container exists, so setContext passes the stored context to the
        // superclass instead of storing it again.
        handleDelayedContextUpdate();
      
        // The dropdown starts with no actions, so this hides it until an inspectable supplies
        // some.
        linksDropDown.updateVisibility();
        
        return gui;
        
    } // end of getGUI()

    boolean isToolbarVisible() {
        
        return isToolbarVisible;
        
    }
    
    private void ensureRegistrationHasBeenCompleted() {

        initRegistrar();

    }

    /**
     * A zero-gap BorderLayout holding the card panel, removed from the shared ToolTipManager so
     * the container shows no tooltip of its own.
     */
    private void createContainer() {

        BorderLayout containerLayout = new BorderLayout();
        containerLayout.setVgap(0);
        containerLayout.setHgap(0);
        container = new JPanel();
        container.setLayout(containerLayout);
              
        ToolTipManager.sharedInstance().unregisterComponent( container );


    }
    
    /**
     * Applies properties stored by an earlier loadLayout call and clears the reference so they are
     * applied once; loadLayout returns at once when nothing was stored.
     */
    private void loadDelayedProperties() {

        loadLayout( properties );
        properties = null;

    }
    
    private void handleDelayedContextUpdate() {

        // If the context is not null it means "setContext" was called
        // before the GUI was created. Now it's okay to set it so that
        // the dockable is synchronized with the global state.
        if ( initialContext == null ) {

            return;
            
        }
        
        setContext( initialContext );
        initialContext = null;

    }
    
    /**
     * Both the field and the visible card change together; the card key is the enum's toString,
     * matching the keys used when adding cards.
     */
    private synchronized void setCurrentCard( InspectorCard card ) {
        
        currentCard = card;
        cards.show( cardPanel, card.toString() );
        
    }

    /**
     * The static flag lets the first window to build its GUI register editors for every window.
     */
    private synchronized void initRegistrar() {

        if ( registrationComplete ) {

            return;

        }
        registerOutOfBoxPropertyEditors(); // Call this method first so that editors of the same types from a custom registrar
                                           // can override the out-of-box editors.
        registerPropertyEditors( registrarCount() );
        registrationComplete = true;

    }

    /**
     * Reads a registrar class name from the IDE property Inspector.PropertyEditor.registrar, loads
     * it through the hook's MetaClass, instantiates it and lets it register editors. A missing
     * name, hook or class returns quietly; any exception is printed through Assert and swallowed.
     */
    private void registerOutOfBoxPropertyEditors() {

        String className = Ide.getProperty( "Inspector.PropertyEditor.registrar" ); //$NON-NLS-1$
        if ( className == null ) {

            return;

        }
        
        // The registrar class is loaded through its MetaClass.
        try {

            PropertyEditorRegistrarHook hook = PropertyEditorRegistrarHook.getHook();
            if (hook == null) {
                return;
            }
            MetaClass< ? > metaClass = hook.metaClassFor( className );
            if (metaClass == null) {
                return;
            }
            PropertyEditorRegistrar registrar = (PropertyEditorRegistrar) metaClass.toClass().newInstance();
            if (registrar == null) {
                return;
            }
            registrar.registerPropertyEditors();

        } catch ( Exception e ) {

            Assert.printStackTrace( e );

        }
        
    } // end of registerOutOfBoxPropertyEditors

    /**
     * Reads Inspector.PropertyEditor.count with a default of "0"; parseInt turns a malformed value
     * into 0, so nothing is registered then.
     */
    private int registrarCount() {

        return parseInt( Ide.getProperty( "Inspector.PropertyEditor.count", "0" ) ); //$NON-NLS-1$ //$NON-NLS-2$
        
    }

    /**
     * For each index i it reads Inspector.PropertyEditor.editor<i>.type and .editor as class names
     * and registers the pair with PropertyEditorManager; a count of 2 reads editor0 and editor1. A
     * failing pair is reported on System.err and the loop goes on.
     */
    private void registerPropertyEditors( int registrarCount ) {

        for ( int i = 0; i < registrarCount; i++ ) {
           
            String prefix = "Inspector.PropertyEditor.editor" + i; //$NON-NLS-1$
            String type = Ide.getProperty( prefix + ".type" ); //$NON-NLS-1$
            String value = Ide.getProperty( prefix + ".editor" ); //$NON-NLS-1$
            try {
                
                PropertyEditorManager.registerEditor( Class.forName( type ), Class.forName( value ) );
                
            } catch ( Throwable t ) {
                
                System.err.println( "PropertyEditor for " + type + //$NON-NLS-1$
                                    " could not be registered: " + value ); //$NON-NLS-1$
                
            }
            
        }

    } // end of registerPropertyEditors

    /**
     * The find controller is registered only while this window is active, so the command with id
     * 23 reaches FindController only then.
     */
    @Override
    public void activate() {
        
        super.activate();
        IdeAction.addController(23, findController);
        updateAutoExpandComponents();
        
    }

    /**
     * Deactivation commits any cell edit in the list inspector's table, so a half-typed value is
     * applied, then removes the find controller.
     */
    @Override
    public void deactivate() {
        
        // Finish editing table cell editing before switching focus.
        if (inspector != null) {
            
            JTable table = inspector.getPropertyTable();
            TableCellEditor editor = table != null ? table.getCellEditor() : null;
            if (editor != null) {
                
                editor.stopCellEditing();
                
            }
            
        }
        IdeAction.removeController(23, findController);
        super.deactivate();
        
    } //end deactivate
    
    /**
     * 
     * When window is not visible (becoming hidden, or already hidden), we can
     * clean up some objects we have e.g. model, lay out, maybe some associated listeners.
     * 
     * @param currentState the new state of the window.
     * 
     */
    @Override
    public void stateChange( int currentState ) {
        
        // The superclass handles the state first; the switch only adds inspector-specific work.
        super.stateChange( currentState );

        // From the cases below: SHOWN cancels a pending cleanup, COMMIT commits the value being edited
        // in the form inspector, and HIDDEN schedules the delayed cleanup.
        switch ( currentState ) {
                
        case SHOWN:
            
            // cancel a pending cleanup.
            if( null != cleanupTimer && cleanupTimer.isRunning() ) {
                cleanupTimer.stop();
            }
        
        break;
        
        case COMMIT:
            // commit the value being edited.
            if ( newInspector != null ) {
                newInspector.applyValueFromFocusedComponent();
            }
            break;
        // Cleanup is delayed, not immediate, so that a quick hide followed by a show (case SHOWN stops
        // the timer) does not destroy and rebuild the GUI.
        case HIDDEN:

            delayedCleanup();

            break;

        default:
            //nothing
        } // end of switch
        
    }
    /**
     * This tears down the whole GUI and all model state. The next getGUI call rebuilds everything
     * from scratch, because gui is null again. tattleTale and titleListener are kept, so the
     * rebuilt window still tracks customizer and title changes.
     */
    private synchronized void aggressiveCleanupToPreventLeaks() { 

        // Detaching first keeps subjects from notifying a window whose models are about to be
        // dropped.
        detachFromSubjects();
        // Must precede container = null and gui = null, because disposeToolbar removes from gui
        // and revalidates container.
        disposeToolbar();
        // Reads the models from inspector and newInspector, so it must run before either is
        // disposed or set to null.
        cleanUpOldModel();
        disposeInspector();
        disposeTargetMonitor();
        disposeLastGroups();

        newInspector = null;
        
        selectedPage = null;
        gui = null;
        cardPanel = null;
        cards = null;
        container = null;
        linksDropDown = null;
        properties = null;
        hideUnmodifiedPropertiesAction = null; // its filter went with newInspector
        
        // Removes tattleTale from the customizer and empties the two snapshot maps when a
        // customizer is present.
        releaseCustomizer();
        context = null;
        initialContext = null;
        
        disposeURLs();
        
        // releaseCustomizer only clears the maps when a customizer existed, so they are cleared
        // here as well.
        idMap.clear();
        valueMap.clear();
        pinTargets.clear();
        autoExpandSizes.clear();
        
        contextHelpInfo = null;
        
    }

    /**
     * The list inspector is told state 2 and loses its owner, then the additional pages are
     * released the same way.
     */
    private void disposeInspector() {

        if ( inspector != null ) {
            
            inspector.stateChanged( 2 );
            inspector.setOwner( null );

        }
        disposeAdditionalPages();
        inspector = null;
        
    }
    
    /**
     * InspectorPage pages are told state 2 and lose their owner, property inspector pages lose
     * their model, and any other page is simply dropped from the list.
     */
    private void disposeAdditionalPages() {
        
        if ( additionalPages.isEmpty() ) {
            
            return;
            
        }

        for ( Component page : additionalPages ) {
            if ( page instanceof InspectorPage ) {
                
                ((InspectorPage)page).stateChanged( 2 );
                ((InspectorPage)page).setOwner( null );
                
            } else if ( page instanceof oracle.bali.inspector.PropertyInspector ) {
                
                ((oracle.bali.inspector.PropertyInspector)page).setUnderlyingPropertyModel( null );
                
            }
            
        }
        additionalPages.clear();
        
    }

    /**
     * The monitor is reset before the reference is dropped, so it stops watching the pinned
     * target.
     */
    private void disposeTargetMonitor() {
        
        if ( targetMonitor == null ) {
            
            return;
            
        }
        targetMonitor.reset();
        targetMonitor = null;
        
    }
    private void disposeLastGroups() {
        
        if ( lastGroups == null ) {
            
            return;
            
        }
        lastGroups.clear();
        lastGroups = null;
        
    }

    /**
     * @param subject
     * @param message
     */
    @Override
    public void update( Object subject, UpdateMessage message ) {

        if ( message == null ) {
            
            return;
            
        }
        
        super.update( subject, message );
        int messageId = message.getMessageID();

        if ( messageId  != UpdateMessage.ATTRIBUTE_CHANGED) { 
            
            // Updates coming from the object model use AUTOMATIC.
            updateType = UpdateType.AUTOMATIC;
            
            delayedRefresh();
        }


    } // end of update

    /**
     * @param newState
     */
    @Override
    public synchronized void setPinState( int newState ) {

        // just set it if it's an external call.
        if ( !isLoadingLayout ) {
            // State 0 resets the monitor before the superclass changes state; state 2 calls the
            // superclass first because persistPinTarget reads getPinState. Any other state only
            // reaches the superclass.
            switch ( newState ) {
    
            case 0:
                
                // stop monitoring the previously pinned target.
                getTargetMonitor().reset();
                super.setPinState( newState );
                break;
    
            case 2:
                
                super.setPinState( newState );
                persistPinTarget( true );
                break;
    
            default:
                
                super.setPinState( newState );
    
            } // end of switch
            
        } else {
            
            super.setPinState( newState );
            
        }

    } // end of setPinState

    /**
     * Layout.ShowInspector set to "true" gives 5; any other value, or no value, gives 0.
     */
    public int getDefaultVisibility( Layout layout ) {

        boolean visible = Boolean.valueOf(layout.getProperty("Layout.ShowInspector", "false"));
        return visible ? 5 : 0;
        
    }

    /**
     * With pin state 0 the generic title is used; otherwise the current title, then the monitor's
     * remembered title while it is monitoring, then the generic title.
     */
    public String getTabName() {

        if ( getPinState() != 0 ) {
            
            String subject = getTitle();
            if ( subject == null && (targetMonitor != null) && targetMonitor.isMonitoring() ) {
                
                subject = targetMonitor.title();
                
            }
            
            return subject != null? subject : InspectorArb.getString( InspectorArb.TITLE );
        }
        
        return InspectorArb.getString( InspectorArb.TITLE );
        
    }

    protected Icon getTabIconImpl() {

        return IdeArb.getIcon( 167 );
        
    }
    
    /**
     * For a title Button1 the result is "Button1 - " followed by the long inspector title; with no
     * title only the long title is shown.
     */
    protected String getTitleNameImpl() {
        
        String subject = getTitle();
        String suffix = InspectorArb.getString( InspectorArb.LONG_TITLE );
        
        return subject != null ? (subject + " - " + suffix) : (suffix); //$NON-NLS-1$
        
    }

    public String getMenuTitle() {

        return IdeArb.getString( 165 );

    }
    /**
     * Prefer the current site.
     */
    public Site getPreferredSite() {

        // A new Site built from the current one, so the window docks where it already is.
        return new Site(getSite());

    }

    /**
     * Save the state of the DockableView to the given PropertyAccess.
     *
     * @param properties in which to save the current state
     */
    public void saveLayout( PropertyAccess properties ) {

        // Nothing is saved before the GUI exists, since the read-only and write-only flags come
        // from the list inspector.
        if ( inspector == null ) {

            return;
            
        }

        // Each InspectorWindows stores its state using a key name that
        // is based on the id of the view. Get the id and then build
        // prefixes that contain the id.
        String id = getId();
        
        Map<String,String> propertyNames = layoutPropertyNames( id );
        // Old target keys are removed first because the count may shrink: if the previous save
        // held 3 targets and now 1 is pinned, .pinTarget.1 and .pinTarget.2 would otherwise
        // survive.
        removePreviousTargets( properties, propertyNames );

        int pinState = getPinState();

        // Only pin state 2 writes node, project, workspace and targets; every other state removes
        // those keys, as the branch below shows.
        if ( pinState == 2 ) {

            saveLayoutWhenPinStateIsPinObject( properties, propertyNames );

        } else {

            // Remove our pinned targets. Also remove the Node so we don't
            // end up with up obsolete nodes in a layout.
            properties.removeProperty( propertyNames.get( NODE ) );
            properties.removeProperty( propertyNames.get( PROJECT ) );
            properties.removeProperty( propertyNames.get( WORKSPACE ) );
            properties.removeProperty( propertyNames.get( COUNT ) );

        }

        // Save the name of this view.
        properties.setProperty( "InspectorWindow", new ViewId( id ).getName() );

        // Save whether or not the inspector is in read only mode.
        setBooleanProperty( properties, propertyNames.get( SHOW_READ_ONLY ), inspector.isReadOnlyIncluded() );
        setBooleanProperty( properties, propertyNames.get( SHOW_WRITE_ONLY ), inspector.isWriteOnlyIncluded() );
        setBooleanProperty( properties, propertyNames.get( SHOW_STATUS ), isStatusVisible() );
        // Saved as true when the form card is shown; loadLayout defaults to true when the key is
        // missing.
        setBooleanProperty( properties, propertyNames.get( FORM_MODE ), currentCard == InspectorCard.NEW_INSPECTOR );
        
        setBooleanProperty( properties, propertyNames.get( AUTO_EXPAND_ENABLED ), isAutoExpandableEnabled() );
        // The helpers write sizes and categories under their own keys.
        autoExpandSizes.saveTo( properties, id );
        
        userSelectedCategories.saveTo( properties );
        
    } // end of saveLayout

    /**
     * The count written by the previous save says how many target keys exist; with no count
     * nothing was saved, and a malformed count parses to 0 so nothing is removed.
     */
    private void removePreviousTargets
            (
                PropertyAccess properties, 
                Map<String,String> propertyNames 
            ) {
        
        final String value = properties.getProperty( propertyNames.get( COUNT ), null );
        if (value == null) {

            return;

        }
        
        final int count = parseInt( value );
        for (int i = 0; i < count; i++) {
            
            properties.removeProperty( propertyNames.get( TARGET ) + i );
            
        }
        
    }

    /**
     * Node, project and workspace URLs are written or removed, then the count and one key per
     * target.
     */
    private void saveLayoutWhenPinStateIsPinObject(
            PropertyAccess      properties, 
            Map<String,String>  propertyNames
            ) {

        // Null URLs are removed from the layout.
        setOrRemoveUrlProperty( properties, propertyNames.get( NODE ), nodeURL );
        setOrRemoveUrlProperty( properties, propertyNames.get( PROJECT ), projectURL );
        setOrRemoveUrlProperty( properties, propertyNames.get( WORKSPACE ), workspaceURL );
        
        // Store the selection count even when it's zero.
        properties.setProperty( propertyNames.get( COUNT ), String.valueOf( pinTargets.size() ) );
        if ( pinTargets.isEmpty() ) {

            return;

        }
        
        for ( int i = 0; i < pinTargets.size(); i++ ) {
            
            // Keys are numbered from 0, for example v1.pinTarget.0 and v1.pinTarget.1 for two
            // targets.
            setUrlProperty( properties, propertyNames.get( TARGET ) + i, pinTargets.get(i) );
            
        }
        
    }

    /**
     * Stored as the strings "true" or "false", the only form booleanProperty reads back as true.
     */
    private void setBooleanProperty
            (
                PropertyAccess properties, 
                String propertyId, 
                boolean value 
            ) {

        properties.setProperty( propertyId, String.valueOf( value ) );
        
    }
    
    /**
     * A null URL removes the key so a stale value from an earlier save cannot be read back.
     */
    private void setOrRemoveUrlProperty
            (
                PropertyAccess properties, 
                String propertyId, 
                URL value 
            ) {
        
        if ( value != null) {

            setUrlProperty( properties, propertyId, value );

        } else {

            properties.removeProperty( propertyId );

        }
        
    }

    /**
     * URL2String turns the URL into text; urlFromProperty reverses it with URL2String.toURL.
     */
    private void setUrlProperty( PropertyAccess properties, String propertyId, URL value ) {

        properties.setProperty( propertyId, URL2String.toString( value ) );
        
    }
    /**
     * Load the state of the DockableView from the given PropertyAccess.
     *
     * @param properties from which to load the state
     */
    public void loadLayout( PropertyAccess properties ) {
        
        // The flag is set only once the GUI exists, so the call made by getGUI still applies
        // everything that an early call deferred.
        if( loadOnce ) {
            // The layout is loaded only once.
            return;
        }

        if (properties == null) {

            return;

        }

        final String id = getId();
        // Sizes, categories and the auto-expand flag do not need the GUI and are applied at once,
        // even when the rest is deferred.
        autoExpandSizes.loadFrom( properties, id );
        userSelectedCategories.loadFrom( properties );
        
        final Map<String,String> propertyNames = layoutPropertyNames( id );
        // Auto expansion is off unless the layout says "true".
        setAutoExpandableEnabled( booleanProperty( properties, propertyNames.get( AUTO_EXPAND_ENABLED ), false ) );
        
        // The list inspector is created in getGUI, so its absence means the GUI is not built yet.
        if (inspector == null) {

            // Defer loading until the GUI is created. Store a reference to
            // the properties and load them when the GUI is created.
            this.properties = properties;

            return;

        }

        // Set only once the GUI exists, so the deferred call from getGUI still applies the rest.
        loadOnce = true;

        // Get rid of the last list of target URLs.
        pinTargets.clear();

        // Pin off by default. May change if other data exists.
        setPinStateWhenLoadingLayout( 0 );

        // If count is not null then we have previously stored pin data. If it
        // is null then leave the pin state unpinned.
        final String value = properties.getProperty(propertyNames.get(COUNT), null);
        // A present count key means pinned data was saved; without it the URLs from any earlier
        // state are dropped.
        if (value != null) {
            
            loadURLsFromProperties( properties, propertyNames );
            loadPinTargets( properties, propertyNames, parseInt( value ) );

        } else {

            disposeURLs();

        }
        
        // Defaults when keys are missing: read-only and write-only properties hidden, status
        // shown, and the form card selected.
        inspector.setReadOnlyIncluded( booleanProperty( properties, propertyNames.get( SHOW_READ_ONLY ), false ) );
        inspector.setWriteOnlyIncluded( booleanProperty( properties, propertyNames.get( SHOW_WRITE_ONLY ), false ) );
        setStatusVisible( booleanProperty( properties, propertyNames.get( SHOW_STATUS ), true ) );
            
        setCurrentCard(
                booleanProperty( properties, propertyNames.get( FORM_MODE ), true ) ? 
                        InspectorCard.NEW_INSPECTOR : 
                        InspectorCard.OLD_INSPECTOR ); 
        
    }

    private boolean
    booleanProperty
            (
                PropertyAccess properties, 
                String propertyId, 
                boolean defaultValue 
            ) {
        
        // Only the exact string "true" yields true: "TRUE" or "yes" read as false, and a missing
        // key yields the default.
        return "true".equals(
                properties.getProperty( 
                        propertyId, String.valueOf( defaultValue ) ) ); 
        
    }
    
    private Map<String,String> layoutPropertyNames( final String id ) {

        // Build the layout keys for the values, prefixed by the view id.
        // LinkedHashMap keeps the insertion order.
        final Map<String,String> propertyNames = new LinkedHashMap<String, String>();
        // For a view id v1 the keys are v1.document, v1.project, v1.workspace, v1.count and so on.
        propertyNames.put( NODE, id + NODE );
        propertyNames.put( PROJECT, id + PROJECT );
        propertyNames.put( WORKSPACE, id + WORKSPACE );
        propertyNames.put( COUNT, id + COUNT );
        propertyNames.put( SHOW_READ_ONLY, id + SHOW_READ_ONLY );
        propertyNames.put( SHOW_WRITE_ONLY, id + SHOW_WRITE_ONLY );
        propertyNames.put( SHOW_STATUS, id + SHOW_STATUS );
        propertyNames.put( FORM_MODE, id + FORM_MODE );
        // Ends in a dot so an index can be appended: v1.pinTarget. plus 0 gives v1.pinTarget.0.
        propertyNames.put( TARGET, id + TARGET + "." ); //$NON-NLS-1$
        propertyNames.put( AUTO_EXPAND_ENABLED, id + AUTO_EXPAND_ENABLED );
        
        return propertyNames;

    }
    
    private void loadURLsFromProperties( PropertyAccess properties, Map<String,String> propertyNames ) {
        
        // A missing key yields a null URL, so pinned parts that were not saved stay unset.
        nodeURL = urlFromProperty( properties, propertyNames.get( NODE ) );
        projectURL = urlFromProperty( properties, propertyNames.get( PROJECT ) );
        workspaceURL = urlFromProperty( properties, propertyNames.get( WORKSPACE ) );
        
    }
    
    private URL urlFromProperty( PropertyAccess properties, String propertyId ) {
        
        final String propertyValue = properties.getProperty( propertyId, null ); 
        return  propertyValue != null ?
                URL2String.toURL( propertyValue ) :
                null;
        
    }

    /**
     * Empty entries are skipped, and the first entry that does not convert to a URL empties the
     * whole list and ends reading. With count 3, entries [a, "", b] give [a, b], while [a, bad, b]
     * give an empty list; pin state 2 is set either way.
     */
    private void loadPinTargets( PropertyAccess properties, Map<String,String> propertyNames, int count ) {
        
        for ( int i = 0; i < count; i++ ) {
            
            String value = properties.getProperty( propertyNames.get( TARGET ) + i, null );
            
            // Ignore null or empty values.
            if ( value == null || value.length() == 0 ) {
                
                continue;
                
            }
            URL url = URL2String.toURL( value );
            if ( url == null ) {

                // invalid pin value. Don't change state
                pinTargets.clear();
                break;

            }
            pinTargets.add( url );
            
        }
        
        // Setting this after everything, so it's handled as a single change while loading layout
        setPinStateWhenLoadingLayout( 2 );
        
    }
    
    /**
     * The flag brackets one setPinState call so that call takes the plain superclass path.
     */
    private void setPinStateWhenLoadingLayout( final int newPinState ) {
        
        isLoadingLayout = true;
        setPinState( newPinState );
        isLoadingLayout = false;
        
    }
    private int parseInt( final String value ) {
        
        try {

            // Returns 0 for null, empty or non-numeric text, after printing the stack trace; "abc"
            // gives 0 and "3" gives 3.
            return Integer.valueOf( value );

        } catch ( Exception ex ) {

          Assert.printStackTrace( ex );
          return 0;
        }

    }
    void clearPinTargets() {
        
        pinTargets.clear();
        
    }
    
    /**
     * Called when the layout has no pin data, when pin state 0 is persisted, and when a restore
     * resets.
     */
    void disposeURLs() {
        
        nodeURL = null;
        projectURL = null;
        workspaceURL = null;
        
    }

    /**
     * @return the property inspector, null before the GUI is created.
     */
    @Override
    public oracle.bali.inspector.PropertyInspector getPropertyInspector() {
        
        return inspector;
        
    }

    @Override
    public Customizer getCustomizer() {
        
        // A custom dialog takes precedence; any customizer is released, so null is returned here.
        if ( hasInspectableWithCustomDialog() ) {

            // The inspectable shows its own dialog; no customizer is used.
            releaseCustomizer();
            return customizer;
            
        }
        
        if ( multiInspectable == null) {
            
            return customizer;
            
        }
        
        // Cached after the first search; releaseCustomizer clears it so the next call searches
        // again.
        if ( customizer != null) {
            
            return customizer;
            
        }

        int inspectableCount = multiInspectable.getSize();
        // The first inspectable with a customizer wins: for inspectables [A without, B with, C
        // with], B's customizer is used and gets tattleTale as listener.
        for ( int i = 0; i < inspectableCount; i++ ) {
            
            customizer = multiInspectable.getInspectable( i ).getCustomizer();
            if ( customizer != null ) {
                
                customizer.addPropertyChangeListener( tattleTale );
                break;
                
            }
            
        }

        return customizer;
        
    } // end of getCustomizer
    
    /**
     * The maps are cleared with it because they hold the snapshot that customizerChange compares
     * against for this customizer.
     */
    private void releaseCustomizer() {
        
        if ( customizer == null ) {
            
            return;
            
        }

        customizer.removePropertyChangeListener( tattleTale );
        customizer = null;
        idMap.clear();
        valueMap.clear();
        
    }

    @Override
    public Component[] getAdditionalTabPages() {        
        // Returns a new array each call, so callers cannot change additionalPages through it.
        return additionalPages.toArray( new Component[additionalPages.size()] );
    }

    private String getTitle() {
        
        return title;
        
    }

    /**
     * Same as updateTitle but tracks simple title.
     * @param title
     */
    private void setTitle( String title ) {
        // The simple title is stored first because the superclass title text is built from it
        // through getTitleName.
        this.title = title;
        updateTitle( getTitleName() );        
    }
    
    private void updateAutoExpandPreferredSizeMap( String newTitle ) {
	   // Empty new titles are ignored, and so is an unchanged title, leaving stored sizes under
	   // their old key.
	   if ( ! ModelUtil.hasLength( newTitle ) ) {
	        
	        return;
	        
	    }
	   
	   if ( ModelUtil.areEqual( newTitle, title ) ) {

	       return;

	   }
	   
	   // Called before setTitle, so title still holds the old value and sizes move from the old
	   // title to the new one.
	   autoExpandSizes.updateSizeKey( title, newTitle );

    }
    
    private synchronized void attachToSubjects( Subject[] newSubjects ) {

        // While a pinned target is monitored, attaching is skipped so the current subjects are
        // left as they are.
        if ( targetMonitor != null && targetMonitor.isMonitoring() ) {

            // Do not attach to the subject because we're waiting
            // for the real subject to be readded.
            return;

        }
        detachFromSubjects();
        if ( newSubjects == null ) {

            subjects = NO_SUBJECTS;
            return;

        }
        subjects = newSubjects;
        
        for (Subject s : subjects) {
            // Only subjects the registry reports as observable get this window attached; null
            // entries are skipped.
            if ( s != null && NotObservableSubjectRegistry.instance().isObservable( s ) ) {

                s.attach( this );

            }

        }

    } // end of attachToSubjects
    
    private void detachFromSubjects() {

        // Walks every stored subject and skips null entries before resetting to the empty array.
        for ( int i = 0; i < subjects.length; i++ ) {
            
            if ( subjects[i] != null) {
                
                subjects[i].detach( this );
                
            }
            
        }
        subjects = NO_SUBJECTS;
        
    }
    
    /**
     * Ensure that the GUI gets create.
     */
    private void ensureGuiExists() {
        
        if (container != null) {

            return;

        }
        // Builds the GUI when the container is missing; the precondition then checks that building
        // succeeded.
        getGUI();

        Assert.precondition(
                container != null, "InspectorWindow GUI is null" //$NON-NLS-1$
        );
        
    }
    
    private void notifyListenersSelectionChangedEvenForSameObject() {

        updateSelection();

    }
    
    /**
     * Starts the one-shot timer when idle or restarts it when running, so the delay always counts
     * from the latest request; without a timer the refresh runs immediately on the calling thread.
     */
    private void delayedRefresh() {

        if ( null != refreshTimer ) {

            if ( !refreshTimer.isRunning() ) {

                refreshTimer.start();

            } else { 

                refreshTimer.restart();

            }

        } else {

            refresh();

        }
        
    }
    
    /**
     * Same start-or-restart rule as delayedRefresh, so repeated hides push the teardown further
     * out; the timer is built on first use.
     */
    private void delayedCleanup()  {
        
        if ( null == cleanupTimer ) {
            setUpCleanupTimer();
        }
        if ( false == cleanupTimer.isRunning() ) {
            
            cleanupTimer.start();
            
        } else{
            
            cleanupTimer.restart();
            
        }

    }
    
    /**
     * True keeps the installed model and only updates editors; false reinstalls the model. A
     * non-AUTOMATIC, non-null type gives true only for UPDATE_VALUES_ONLY, while AUTOMATIC or null
     * leaves the choice to the superclass's equalPropertyModel.
     */
    private boolean shouldUpdateUI(PropertyModel model) {
        
        if ( ! UpdateType.AUTOMATIC.equals( updateType ) && updateType != null ) {
            
            return UpdateType.UPDATE_VALUES_ONLY.equals( updateType );
                
        }
        
        return super.equalPropertyModel( model );
        
    }
    
    synchronized void refresh() {

        // Nothing to refresh before the GUI exists; a refresh during a customizer write-back is
        // skipped and repeated once afterward.
        if ( inspector == null ) {

            return;
            
        }
        
        if ( isMultiUpdate ) {

            return;

        }
        
        ensureGuiExists();
        
        notifyListenersSelectionChangedEvenForSameObject();
        // The inspectable is fetched fresh on each refresh, so the pages, links and listeners
        // cleared just below are rebuilt from the current selection.
        updateMultiInspectable();
        cleanUpAdditionalPages();
        linksDropDown.clearActions();
        // Listeners are removed from the models the inspectors hold before the new model is
        // fetched and attached, so the old model stops notifying this window.
        cleanUpOldModel();
        
        PropertyModel model = obtainAttachedModelFrom(multiInspectable);
        // Help is chosen on both branches, so contextHelpInfo is non-null after any refresh.
        updateHelp( model );
    
        if ( shouldUpdateUI( model ) ) {

            // In-place branch: pages, links, toolbar and title are rebuilt, and the form inspector
            // updates its editors without being given a new model.
            updateInspectableAndAdditionalPages( multiInspectable, model );

            refreshToolbar();
            linksDropDown.updateVisibility();
            
            updateTitleFrom( model );

            updatePropertyEditors( model );
            if ( enableListMode() ) {
              inspector.setUnderlyingPropertyModel( model );
            }
            
            setThisAsAdditionalPagesOwnerAndSetThemToNewPropertyInspector();
            
            return;
            
        }

        // The selected page's name is remembered so updateSelectedPageForOldInspector can pick the
        // page with the same name from the rebuilt pages.
        final String lastPage = selectedPage != null ? selectedPage.getName() : null;
        
        cleanUpAdditionalPages();
        releaseCustomizer();
        if ( enableListMode() ) {
          inspector.setUnderlyingPropertyModel( model );
        }
        
        // Focus is checked before the form content is replaced, which can move focus, so it can be
        // given back at the end.
        boolean hasFocus = hasFocus();
        setModelInNewPropertyInspector( model );
        
        // Keep this call after setting the model.
        updateInspectableAndAdditionalPages( multiInspectable, model );
        setThisAsAdditionalPagesOwnerAndSetThemToNewPropertyInspector();
        
        updateTitleFrom( model );

        updateSelectedPageForOldInspector( lastPage );
        refreshToolbar();
        if ( enableListMode() ) {
          // The selected page is put under the list card key again and the current card is shown,
          // so the list card displays the page that was just chosen.
          cardPanel.add( selectedPage, OLD_INSPECTOR_KEY );
          setCurrentCard( currentCard );
        }
        
        linksDropDown.updateVisibility();
        if ( selectedPage instanceof InspectorPage ) {
            
            ((InspectorPage)selectedPage).stateChanged( 0 );
            
        }
        
        container.revalidate();
        container.repaint();
        // An open customizer dialog gets the customizer chosen for the new selection.
        if ( customizerDialog != null ) {
            
            customizerDialog.setContent( (Component) getCustomizer() );
            
        }
        
        // Focus goes back into the form inspector only when it was there before and the form card
        // is showing.
        if ( hasFocus && currentCard == InspectorCard.NEW_INSPECTOR ) {
            
            newInspector.requestFocusInWindow();
            
        }

    } // end of refresh
    
    private boolean hasFocus() {
        
        // True when the focus owner has an ancestor of the form PropertyInspector class.
        final KeyboardFocusManager kfm = FocusManager.getCurrentKeyboardFocusManager();
        final Component focusOwner = kfm.getFocusOwner();
        if (focusOwner == null) {
            
            return false;
            
        }
        
        Class<?> parentType = oracle.ide.inspector.PropertyInspector.class;
        final Container parent = SwingUtilities.getAncestorOfClass(parentType, focusOwner);
        
        return parent != null;
        
    }
    
    private void updateHelp( PropertyModel model ) {
        
        HelpInfo help = null;
        try {

            // An exception while reading help from the model is treated like having no help.
            help = propertyHelp.getHelpFrom( model );

        } catch ( Exception e ) {

            help = null; // fall back to the default help.

        }
        
        // A help topic with an empty id also falls back to the default topic.
        if ( null == help || false == ModelUtil.hasLength( help.getHelpTopicID() ) ) {
         
          help = defaultHelp();            
            
        }
        
        contextHelpInfo = help;
        
    }

    private HelpInfo defaultHelp() {
        
        return new HelpInfo( "f1_idepropertyinspector_html" );
        
    }
    private void updateMultiInspectable() {

        // A null result leaves includePropertiesNotSpecifiedInLayout and
        // inspectableWithCustomDialog as they were.
        multiInspectable = InspectorFactory.getInstance().getMultiInspectable( context );

        if ( null == multiInspectable ) {
        
            return;
            
        }
        
        includePropertiesNotSpecifiedInLayout = multiInspectable.includePropertiesNotSpecifiedInLayout();
        updateInspectableWithCustomDialog();
        
    }
    
    private void updateInspectableWithCustomDialog() {

        // Cleared first, so a selection whose first inspectable has no custom dialog leaves no
        // stale dialog behind.
        inspectableWithCustomDialog = null;
        
        if ( multiInspectable == null) {
            
            return;
            
        }

        // Only the first inspectable is checked.
        int inspectableCount = multiInspectable.getSize();
        for ( int i = 0; i < inspectableCount; i++ ) {
                
            Inspectable inspectable = multiInspectable.getInspectable( i );

            if ( hasCustomDialog( inspectable ) ) {
                
                inspectableWithCustomDialog = (Inspectable2) inspectable;
                
            }
            break;
            
        }

    } // end of updateInspectableWithCustomDialog
    private boolean hasInspectableWithCustomDialog() {
        
        return inspectableWithCustomDialog != null;
        
    }

    private boolean hasCustomDialog( Inspectable inspectable ) {
        
        return inspectable instanceof Inspectable2 ? ((Inspectable2)inspectable).hasCustomDialog() : false;
        
    }
    
    private void cleanUpOldModel() {

        if ( inspector != null ) {
            
            cleanUp( inspector.getUnderlyingPropertyModel() );
            
        }

        if ( newInspector != null ) {
           
            cleanUp(newInspector.getPropertyModel() );
            
        }
        
    }
    
    /**
     * Removes both listeners that updateTitleFrom and obtainAttachedModelFrom add, so a dropped
     * model holds no reference back to this window.
     */
    private void cleanUp( PropertyModel model ) {
        
        if ( model == null ) {
            
            return;
            
        }

        model.removePropertyChangeListener( titleListener );
        model.removePropertyModelListener( InspectorWindowImpl.this );
        
    }
    
    /**
     * Same release rules as disposeAdditionalPages; run before pages are gathered again so old
     * pages lose their owner.
     */
    private void cleanUpAdditionalPages() {

        if ( additionalPages.isEmpty() ) { 
            
            return;
            
        }
        for ( Component page : additionalPages ) {
        
            if ( page instanceof InspectorPage ) {
                
                ((InspectorPage)page).stateChanged( 2 );
                ((InspectorPage)page).setOwner( null );
                
            } else if ( page instanceof oracle.bali.inspector.PropertyInspector ) {
                
                ((oracle.bali.inspector.PropertyInspector)page).setUnderlyingPropertyModel( null );

            }
            
        }
        additionalPages.clear();
        
    }
    
    private PropertyModel obtainAttachedModelFrom( MultiInspectable multiInspectable ) {
        
        // Null when there is no inspectable or it offers no model; otherwise this window observes
        // the model's subjects and the model itself.
        if ( null == multiInspectable ) {
            
            return null;
            
        }
        
        PropertyModel model = multiInspectable.getPropertyModel();
         
        if ( null == model ) {
           
            return null;
            
        }
        
        attachToSubjects( model );
        model.addPropertyModelListener( InspectorWindowImpl.this );
        
        return model;
        
    }
    
    private void updatePropertyEditors( PropertyModel model ) {
        
        // Timed under TIMING_MESSAGE_KEY through Assert.
        startTimingRefresh();
        newInspector.updatePropertyEditors( model, includePropertiesNotSpecifiedInLayout );
        endTiminigRefresh();
        
    }
    
    private void setModelInNewPropertyInspector( PropertyModel model ) {
        
        startTimingRefresh();
        
        // Only a showing form card receives the model; a hidden form is emptied, and switching to
        // it through the form mode action calls delayedRefresh, which installs the model then.
        if ( currentCard == InspectorCard.NEW_INSPECTOR ) {
          
          newInspector.setPropertyModel( model , includePropertiesNotSpecifiedInLayout );
          
        } else {
          
          newInspector.setPropertyModel( null );
        }
        
        endTiminigRefresh();
            
     }
    
    // Key used to time the refresh.
    private static String TIMING_MESSAGE_KEY = "oracle.ideimpl.inspector.InspectorWindowImpl.refresh.2"; //$NON-NLS-1$
    
    private void startTimingRefresh() {

        Assert.startTiming( TIMING_MESSAGE_KEY, null, false );

    }    

    private void endTiminigRefresh() {
        
        Assert.endTiming( TIMING_MESSAGE_KEY, "Property Inspector refreshed.", null, false );
        
    }
    
    private void
    updateInspectableAndAdditionalPages
        (
            MultiInspectable    multiInspectable,
            PropertyModel       model
        ) {

        // A null inspectable counts as zero inspectables, which just clears the page list.
        final int inspectableCount = null != multiInspectable ? multiInspectable.getSize() : 0;
        
        if ( inspectableCount == 0 ) {
            
            additionalPages.clear();
            return;
            
        }

        for ( int i = 0; i < inspectableCount; i++ ) {
                
            final Inspectable inspectable = multiInspectable.getInspectable( i );
            
            // Each inspectable's links are applied in turn through
            // updateLinksDropDownFromInspectable.
            updateLinksDropDownFromInspectable( inspectable );
            
            final Component[] pages = inspectable.getAdditionalTabPages();

            if ( pages == null || pages.length == 0 ) {
            
                continue;
            
            }

            // Pages are appended in inspectable order, which is also their toolbar order.
            additionalPages.addAll( Arrays.asList( pages ) );
                
         } // end of for loop

        // With a customizer present, the model values are snapshotted so customizerChange can find
        // what the customizer later modifies.
        if ( getCustomizer() != null ) {
            
            copyModelValues( model );
            
        }

    }
    
    private void setThisAsAdditionalPagesOwnerAndSetThemToNewPropertyInspector() {
        
        if ( additionalPages == null ) {
            
            return;
            
        }
        
        for ( Component c : additionalPages ) {
            
            // InspectorPage pages get this window as owner; the form inspector receives the pages
            // only while its card shows.
            if ( c instanceof InspectorPage ) {
                
                ( (InspectorPage) c ).setOwner( this );
                
            }
            
        }

        if ( currentCard == InspectorCard.NEW_INSPECTOR ) {
            
            newInspector.setAdditionalTabPages( getAdditionalTabPages() );
            
        }
        
    }

    private void updateLinksDropDownFromInspectable( Inspectable inspectable) {

        // ComponentLevelActions is checked first, so an inspectable implementing both interfaces
        // supplies its dropdown actions rather than its link actions.
        if ( inspectable instanceof ComponentLevelActions ) {

            final ComponentLevelActions actions = (ComponentLevelActions) inspectable;
            linksDropDown.setMenuActions( actions.getDropdownActions() );

        } else if (inspectable instanceof Inspectable2) {

            final Inspectable2 inspectable2 = (Inspectable2) inspectable;
            linksDropDown.setMenuActions( inspectable2.getLinkActions() );

        } else {

            linksDropDown.clearActions();

        }

    }

    private void updateTitleFrom( PropertyModel model ) {

        if ( model != null ) {
            
            // titleListener then tracks later targetDisplayName changes on the same model.
            setTitle( model.getTargetDisplayName() );
            model.addPropertyChangeListener( titleListener );
            
        } else {
            
            setTitle( null );
            
        }

    } 
    private void
    updateSelectedPageForOldInspector( String lastPage ) {

        // A selected list inspector stays selected.
        if ( selectedPage == inspector ) {

            return;

        }

        if ( lastPage != null) {

            int i = additionalPages.size();
            // Searches from the last page backwards for one named lastPage: with pages named
            // [Events, Style] and lastPage Style, Style is chosen; with lastPage Other the loop
            // ends at -1 and the list inspector is chosen.
            while ( --i >= 0 ) {

                Component page = additionalPages.get( i );
                String pageName = page != null ? page.getName() : null;
                if ( pageName != null && pageName.equals( lastPage ) ) {

                    selectedPage = page;
                    break;

                }

            }

            if ( i < 0 ) {

                selectedPage = inspector;

            }
            return;
        }

        selectedPage = inspector;
        
    } // end of updateSelectedPageForOldInspector

    private void refreshToolbar() {

        // Only an existing toolbar is refilled; a hidden toolbar stays absent.
        if ( toolbar == null ) {

            return;

        }
        
        updateToolbar( toolbar );

        gui.add(toolbar, BorderLayout.NORTH);
        
        
    }

    private void attachToSubjects( final PropertyModel propertyModel ) {

        if ( propertyModel == null ) {

            return;

        }
        
        // An IdePropertyModel names its own subjects; any other model falls back to subjects taken
        // from the context.
        if ( propertyModel instanceof IdePropertyModel ) {
            
            attachToSubjects( ( (IdePropertyModel) propertyModel ).getSubjects() );
            return;
            
        }
        
        attachToSubjects( subjectsFromContext() );
        
    }

    private Subject[] subjectsFromContext() {

        // The live context wins over the one stored before the GUI existed.
        final Context localContext = context != null ? context : initialContext;
        if ( localContext == null ) {
            
            return NO_SUBJECTS;
        }

        final Element[] selection = localContext.getSelection();
        
        final ArrayList<Subject> subjectList = new ArrayList<Subject>();
        // Only selection elements at the inspectable offsets count: with offsets [0, 2] and
        // selection [s0, e1, s2] where only s0 is a Subject, the result is [s0].
        final Integer[] offsets = InspectorContext.getInspectableOffsets( localContext );
        if ( offsets != null ) {
            
            for ( int i = 0; i < offsets.length; i++ ) {

                final Element element = selection[ offsets[i].intValue() ];
                if ( element instanceof Subject ) {
                    
                    subjectList.add( (Subject) element );
                    
                }
                
            }
            
        }

        // When no selected element is a Subject, the context's node is observed instead.
        if ( subjectList.size() == 0 ) {
            
            final Node node = localContext.getNode();
            if ( node != null ) {
                
                subjectList.add( node );
                
            }
            
        }
        final Subject[] subjects = new Subject[ subjectList.size() ];
        subjectList.toArray( subjects );

        return subjects;

    } // end of subjectsFromContext

    @Override
    public void valueChanged( ListSelectionEvent e ) {

        // Any list selection change re-evaluates which actions are visible.
        updateVisibleActions();
        
    }

    private void updateToolbar( Toolbar toolbar ) {

        if ( toolbar == null ) {

            return;

        }
        
        // Contents are rebuilt on every call, so this first empties the toolbar.
        disposeAndRemoveAllFrom( toolbar );
        
        
        String name = inspector.getShortLabel();
        Icon icon = inspector.getIcon();
        String tooltip = inspector.getToolTipText();

        DefaultListModel model = new DefaultListModel();
        DefaultCustomTabPage tab = new DefaultCustomTabPage( icon, null, inspector );
        @SuppressWarnings("unused")
        DefaultCustomTabPage current = tab;
        tab.setLabel(name);
        tab.setTooltip( ModelUtil.areDifferent( name, tooltip ) ? tooltip : null );
        model.addElement( tab );
        
        final String lastPage = selectedPage != null ? selectedPage.getName() : null;

        for ( Component page : additionalPages ) {

            if ( page instanceof InspectorPage ) {

                InspectorPage iPage = (InspectorPage)page;
                name = iPage.getShortLabel();
                icon = iPage.getIcon();
                tooltip = iPage.getToolTipText();
                
            } else {
                
                name = page.getClass().getName();
                icon = IdeArb.getIcon( 167 );
                tooltip = name;
                
            }
            tab = new DefaultCustomTabPage( icon, null, page);
            tab.setLabel(name);
            
            tab.setTooltip( ModelUtil.areDifferent( name, tooltip ) ? tooltip : null );            
            model.addElement( tab );
            if ( name == lastPage ) {
                
                current = tab;
                
            }
            
        } // end of for loop

        // Actions are created on the first toolbar build, when the find visibility and current
        // card are known.
        if ( findAction == null ) {

            initActions();

        }
        
        // Fixed order of controls: auto-expand toggle and separator, hide-unmodified toggle,
        // customizer, component actions, custom button container, links dropdown, find pane and
        // help.
        addAutoExtendActionToToolbar( toolbar );
        addHideUnmodifiedPropertiesActionToToolbar(toolbar);

        addCustomizerActionToToolbar( toolbar );
        addComponentLevelActionsToToolbar( toolbar );
        toolbar.add( inspectorToolbar().customToolbarButtonsContainer );
        toolbar.add(linksDropDown);
        addFindPaneToToolbar( toolbar );
        addHelpActionToToolbar( toolbar );
        // Sealed after filling; disposeAndRemoveAllFrom unseals before the next rebuild.
        inspectorToolbar().sealLayout();

    }

    private void disposeAndRemoveAllFrom( Toolbar toolbar ) {

        // Unsealed first so the following removal and the next refill are not blocked by the
        // sealed layout.
        inspectorToolbar().unsealLayout();
        toolbar.dispose();
        toolbar.removeAll();
        
    }
    private void addAutoExtendActionToToolbar( Toolbar toolbar ) {

        if ( null == toolbar ) {

            return;
            
        }

        // A local copy of the shared action bound to this window, so its command is handled for
        // this window.
        final IdeAction action = InspectorManagerImpl.getAutoExtendCmdAction().newLocalAction( this ) ;
        action.setCommandId( InspectorManagerImpl.AUTO_EXTEND_CMD_ID );
        autoExpandToolbarButton = (ToggleToolButton) toolbar.addToggleButton( action );
        autoExpandToolbarSeparator = toolbar.newSeparator();
        toolbar.add( autoExpandToolbarSeparator );
        
        updateAutoExpandComponents();

    }
    
    void enableOrDisableAutoExtend( boolean state ) {
        
        // Turning auto expansion off also hides this window if it is currently auto-expanded.
        setAutoExpandableEnabled( state );
        
        if ( ! state ) {

            AutoExpander.instance().hideAutoExpanded( this );

        }

    }
    private void addFreezeActionToToolbar(Toolbar toolbar) {
        
    }

    private void addNewViewActionToToolbar(Toolbar toolbar) {
    
    }
    
    /**
     * 
     * @param toolbar
     */
    private void addCustomizerActionToToolbar( Toolbar toolbar ) {
        
        if ( null == toolbar ) {
            
            return;
            
        }
        
        // Enabled by a custom dialog or a customizer; calling getCustomizer here may itself find a
        // customizer and attach tattleTale.
        boolean enabled = hasInspectableWithCustomDialog();
        
        if ( ! enabled ) {
            
            enabled = getCustomizer() != null;
            
        }
        
        
        if ( ! enabled ) {
            return;
        }
        
        
        final String tooltip = InspectorArb.getString( InspectorArb.CUSTOMIZER_TOOLTIP );
        final IdeAction action = InspectorManagerImpl.getCustomizerCmdAction().newLocalAction( this );
        action.setCommandId( InspectorManagerImpl.CUSTOMIZER_CMD_ID );
        action.setEnabled( enabled );
        final AbstractButton button = toolbar.add( ( ToggleAction ) action );
        
        button.setFocusable( true );
        button.setFocusPainted( true );
        
        button.setToolTipText( tooltip );
        updateToolbarActions( getToolbar() );
        
    } 
    
    private void addHideUnmodifiedPropertiesActionToToolbar( Toolbar toolbar) {
      
        // When the shared action is absent no toggle is added.
        final IdeAction action = InspectorManagerImpl.getHideUnmodifiedPropertiesAction();
        
        if ( null == action ) {
            
            return;
            
        }

        // The local action is kept over toolbar rebuilds, so the toggle keeps its state.
        if ( null == hideUnmodifiedPropertiesAction ) {
            // Created once and kept across toolbar rebuilds.
            hideUnmodifiedPropertiesAction = action.newLocalAction( this );
        }
        toolbar.addToggleButton( hideUnmodifiedPropertiesAction );

    }
  /**
   * 
   * @param toolbar
   */
  private void addComponentLevelActionsToToolbar( Toolbar toolbar ) {
    
        if ( multiInspectable == null ) {
            
            return;
            
        }
        
        // Each inspectable contributes its own toolbar actions, in selection order.
        final int inspectableCount =  multiInspectable.getSize();
        for ( int i = 0; i < inspectableCount; i++ ) {
            
            final Inspectable inspectable = multiInspectable.getInspectable( i );
            addComponentLevelActionsToToolbar( toolbar, inspectable );
            
        } // end of for loop
        
  } // end of addComponentLevelActionsToToolbar
  
  /**
   * 
   * @param toolbar
   * @param inspectable
   */
  private void addComponentLevelActionsToToolbar( Toolbar toolbar, final Inspectable inspectable ) {
      
        // Inspectables without component actions, and null or empty action arrays, add nothing;
        // null entries are skipped.
        if ( false == inspectable instanceof ComponentLevelActions ) {
            
            return;
            
        }
        
        final ComponentLevelActions componentActions = ( ComponentLevelActions ) inspectable;
        final Action[] actions = componentActions.getToolbarActions();

        if ( null == actions || 0 == actions.length ) {

            return;

        }
        
        for ( final Action action : actions ) {

            if ( null != action ) {
                
                addToolbarAction( toolbar, action );
                
            }
            
        } // end of for loop
    
    } // end of addComponentLevelActionsToToolbar( Toolbar, Inspectable ) 

    private void addToolbarAction( Toolbar toolbar, final Action action ) {

        if ( null == toolbar || null == action ) {
            
            return;
            
        }

        AbstractButton button;
        
        // A ToggleAction becomes a toggle button only when isToggle reports true; otherwise it is
        // a plain button.
        if ( action instanceof ToggleAction && ( (ToggleAction) action ).isToggle() )  {
            
            button =  toolbar.addToggleButton( (ToggleAction) action );
            
        } else {
            
            button = toolbar.add( action );
            
        }

        // The tooltip comes from SHORT_DESCRIPTION, then NAME; with neither the button keeps its
        // default tooltip.
        String tooltip = (String) action.getValue( Action.SHORT_DESCRIPTION );
        if ( tooltip == null ) {
            
            tooltip = (String) action.getValue( Action.NAME );
            
        }
        
        if ( tooltip != null ) {
            
            button.setToolTipText( tooltip );
            
        }
        
    }
  /**
   * 
   * @param toolbar
   */
  private void addHelpActionToToolbar( Toolbar toolbar ) {

      if ( null == toolbar ) {
          return;
      }

      
      // Local copy of the shared help action bound to this window, placed through addComponent
      // with index -1.
      final IdeAction action = InspectorManagerImpl.getHelpAction().newLocalAction( this );
      action.setCommandId( InspectorManagerImpl.HELP_CMD_ID );
      ToolButton button = new ToolButton( action );
      helpButton = (AbstractButton) toolbar.addComponent( button, -1 );
      helpButton.setVisible( true );
      // Disabled until a refresh has chosen help.
      helpButton.setEnabled( contextHelpInfo != null );
      helpButton.setActionCommand( InspectorArb.getString( InspectorArb.HELP ) );

  } // end of addHelpActionToToolbar
    
    private void addFindPaneToToolbar( Toolbar toolbar ) {

        if ( null == toolbar ) {
            return;
        }

        // A new find pane is built on each rebuild; its search field takes the text kept by
        // searchListener.
        findPane = createFindPane();

        // The glue goes in front of the find pane only when the toolbar is an InspectorToolbar.
        if ( toolbar instanceof InspectorToolbar ) {
            ((InspectorToolbar) toolbar).addHorizontalGlue();
        }

        toolbar.add( findPane );

    }

    private void copyModelValues( PropertyModel model  ) {

        // Snapshot used by customizerChange. A property id 7 named width with value 10 gives idMap
        // {width: 7} and valueMap {7: 10}; a null value is stored as NULL_OBJECT, and properties
        // with no name are skipped.
        final Enumeration propertyIds = model.getPropertyIDs();
        final int nameColumnIndex = model.getColumnIndex( PropertyModel.COLUMN_NAME );
        final int valueColumnIndex = model.getColumnIndex( PropertyModel.COLUMN_VALUE );

        if ( propertyIds == null ) {
            
            return;
            
        }
        
        while ( propertyIds.hasMoreElements() ) {
           
            Object propertyId = propertyIds.nextElement();
            Object name = model.getPropertyByID( nameColumnIndex, propertyId );
            Object value = model.getPropertyByID( valueColumnIndex, propertyId );
            if ( value == null ) {
                
                value = NULL_OBJECT;
                
            }
            
            if ( name != null ) {
                idMap.put( name, propertyId );
                valueMap.put( propertyId, value );
                
            }
            
        }
        
    }
    
    public void showCustomizer() {
        
        // An inspectable with its own dialog handles customizing entirely; no customizer dialog is
        // made.
        if ( hasInspectableWithCustomDialog()) {
            
            inspectableWithCustomDialog.showCustomDialog( getGUI() );
            return;
            
        }
        if ( getCustomizer() == null ) {
            
            return;
            
        }
        // The dialog is owned by this window's GUI, building the GUI first if needed.
        customizerDialog = DialogUtil.createJEWTDialogOwnedBy( getGUI() );
        
        if ( customizerDialog == null ) {
            
            return;
            
        }
        
        // customizerDialog is set only while the dialog runs and cleared in finally, so refresh
        // swaps content only into an open dialog.
        try {
            
            customizerDialog.setButtonMask( JEWTDialog.BUTTON_CLOSE );
            customizerDialog.setContent( (Component) getCustomizer() );
            customizerDialog.runDialog();
            
        } finally {
            
            customizerDialog = null;
        }
        
    } // end of showCustomizer

    private boolean applyCustomizerChangeToModel( PropertyModel model, PropertyChangeEvent e ) {
        
        // Cached values are invalidated first so the reads below see the live object.
        model.invalidateValueData();
        String propertyName = e.getPropertyName();
        
        if ( propertyName == null ) {
            
            return false;
            
        }
        
        // The customizer event's property name is mapped to an id through the snapshot; an unknown
        // name returns false so the caller compares every property instead.
        Object propertyId = idMap.get( propertyName );
        if ( propertyId == null ) {
            
            return false;
            
        }
        
        Object newValue = null;
        
        int columnIndex = model.getColumnIndex( PropertyModel.COLUMN_IS_READABLE );
        Object readable = model.getPropertyByID( columnIndex, propertyId );
        // A readable property is re-read from the model; otherwise the event's new value is
        // written.
        if ( readable != null && (Boolean)readable ) {

            columnIndex = model.getColumnIndex( PropertyModel.COLUMN_VALUE );
            newValue = model.getPropertyByID( columnIndex, propertyId );

        } else {
            
            newValue = e.getNewValue();
            
        }

        try {
            
            int row = model.getPropertyIndex( propertyId );
            // A failed write is only logged, and true is still returned, so no full comparison
            // follows.
            model.setPropertyValue( row, newValue );
            
        } catch ( Throwable t ) {
            
            Assert.println( "Exception too late. The value is set on live object. " + t.getMessage() );
            
        }
        
        return true;
    } // end of applyCustomizerChangeToModel
    
    protected void customizerChange( PropertyChangeEvent e ) {

        if ( e == null ) {

            return;

        }
        // The precondition reports a missing GUI, and the check after it returns when the list
        // inspector is absent.
        Assert.precondition(
                inspector != null, "InspectorWindow GUI is null" //$NON-NLS-1$
        );
        if ( inspector == null ) {

            return;

        }
        
        boolean succeeded = false;
        PropertyModel model = multiInspectable.getPropertyModel();

        try {

            succeeded = applyCustomizerChangeToModel( model, e );

        } catch ( Exception ex ) {

            Assert.println( "Applying customizer change. Fall through and treat as unrecognized or no property. " + ex.getMessage() );

        }
        
        if ( succeeded ) {
            
            return;
            
        }

        // Could be few reasons: better ignore silently
        // 1. property is not available in the inspector
        // 2. customizer property was not a JavaBeans property
        // 3. the property name is not recognized because it does not exist, or there are two such properties with the same name
        try {

            // Set before the writes so refreshes they trigger return early; finally clears it and
            // requests one refresh.
            isMultiUpdate = true;
            final Enumeration propertyIds = model.getPropertyIDs();
            final int nameColumnIndex = model.getColumnIndex( PropertyModel.COLUMN_NAME );
            final int valueColumnIndex = model.getColumnIndex( PropertyModel.COLUMN_VALUE );
            final int isReadableColumnIndex = model.getColumnIndex( PropertyModel.COLUMN_IS_READABLE );

            while ( propertyIds.hasMoreElements() ) {

                boolean isDifferent = false;
                Object propertyId = propertyIds.nextElement();
                Object name = model.getPropertyByID( nameColumnIndex, propertyId );
                // A name missing from idMap gives a null id, valueMap returns null, and the
                // property counts as having no old value.
                Object oldValue = valueMap.get( idMap.get( name ) );
                Object liveValue = model.getPropertyByID( valueColumnIndex, propertyId );
                
                // Worked cases: old 10 and live 12 differ; old 10 and live 10 match; old
                // NULL_OBJECT and live null match; old missing and live "x" differ.
                if ( oldValue != null && oldValue != NULL_OBJECT ) {
                    
                    if ( liveValue == null ) {
                        
                        isDifferent = true;
                        
                    } else {
                        // Some values may not implement equals. We can't make
                        // any accurate decisions in those cases, but we should
                        // at least catch the simple cases. 
                        if ( oldValue == liveValue || oldValue.equals( liveValue ) ) {
                            
                            
                            
                        } else {
                            
                            isDifferent = true;
                            
                        }
                        
                    }
                    
                } else if ( liveValue != null ) {
                    
                    isDifferent = true;
                    
                }
                
                // When isDifferent is false it means the property has not been
                // modified and it is skipped.
                if ( ! isDifferent ) {
                    
                    continue;
                    
                }
                
                Object readable = model.getPropertyByID( isReadableColumnIndex, propertyId );
                // Only readable properties are written back, with the live value read from the
                // model.
                if ( readable != null && (Boolean)readable ) {
    
                    try {
                        
                        int row = model.getPropertyIndex( propertyId );
                        model.setPropertyValue( row, liveValue );
                        
                    } catch ( Throwable t ) {
                        
                        Assert.println( "Exception too late. The value is set on live object. " + t.getMessage() );
                        
                    }
                    
                }
                
            } // end of while loop
     
        } catch ( Exception ex ) {

            Assert.println( "Ignoring exception: " + ex.getMessage() );

        } finally {

            isMultiUpdate = false;
            updateType = UpdateType.AUTOMATIC;
            delayedRefresh();

        }

    } // end of customizerChange

    /**
     * Returns whether the given view can be inspected.
     * 
     * @see oracle.ide.inspector.InspectorWindow#isViewSupported(oracle.ide.view.View)
     */
    protected boolean isViewSupported(View view) {
      
        return InspectorManager.getInspectorManager().supportsInspection(view);
        
    }
    
    /**
     * Called when another view's selection changes. The window's own selection is ignored;
     * otherwise the context is copied, the node listener follows the context's node so closing it
     * clears the inspector, and a debounced refresh is requested.
     */
    protected synchronized void viewSelectionChanged( Context viewCtx ) {

        if ( null == viewCtx ) {
            
            return;
            
        }
        
        if (this == viewCtx.getView()) {

            return;

        }
        
        printViewSelectionChangeMessage( viewCtx != null ? viewCtx.getView() : null );
        
        if ( viewCtx != null) {

            context = new Context( viewCtx );

        } else {

            context = Context.newIdeContext();
            context.setSelection( EMPTY_SELECTION );
            
        }
        
        // Switching nodes moves the listener, so only the current node can clear this window.
        final Node node = context.getNode();

        if ( node != currentNode ) {
            if( null != currentNode ) {
                currentNode.removeNodeListener( nodeListener );
            }
            currentNode = node;
            if( null != currentNode ) {
                currentNode.addNodeListener( nodeListener );
            }
        }

        // The copied context names this window, so context queries through it refer to the
        // inspector.
        context.setView(this);
        delayedRefresh();

    }

    private void printViewSelectionChangeMessage( View view ) {
        
        Assert.println(
                "Selection change in view: " +  (view != null ? view.getId() : "(no id available)")
                + ".  Requesting an update in the PI.");       
        
    }
    @Override
    protected void clear() {

        // The empty context keeps the active project and workspace but has no node or selection;
        // its view is null so viewSelectionChanged does not mistake it for this window's own
        // selection.
        super.clear();
        detachFromSubjects();

        if ( context == null ) {

            context = Context.newIdeContext();
            context.setView(this);

        }
        context.setNode( null );
        context.setProject( Ide.getActiveProject() );
        context.setWorkspace( Ide.getActiveWorkspace() );
        context.setSelection( EMPTY_SELECTION );
        context.setView( null );
        viewSelectionChanged( context );

        updateSelection();
        
    }
    
    protected void persistPinTarget() {
        
        // The public form always hands the subjects to the monitor.
        persistPinTarget( true );
        
    }
    private void persistPinTarget( boolean attachMonitors ) {

        // While monitoring, the pinned state already recorded is kept.
        if ( targetMonitor != null && targetMonitor.isMonitoring() ) {
            
            return;
            
        }
        
        getTargetMonitor().reset();
        pinTargets.clear();
        // With pin state 0 the recorded URLs are dropped and nothing is monitored.
        if ( getPinState() == 0 )  {
            
            disposeURLs();
            return;
            
        }

        final Context ctx = updateURLs();
        final Element[] elements = ctx != null ? ctx.getSelection() : EMPTY_SELECTION;

        if ( elements != null && elements.length > 0 ) {
            
            for ( int i = 0; i < elements.length; i++ ) {
                // Every selected element must be Locatable: a selection [a, b] where b is not
                // gives no targets at all.
                if ( !(elements[i] instanceof Locatable) ) {
                    pinTargets.clear();
                    break;
                }
                pinTargets.add( ((Locatable)elements[i]).getURL() );
            }
            
        }

        if ( attachMonitors ) {
         
            // The monitor takes over the current subjects before this window detaches from them,
            // then watches node, project and workspace, and remembers the title that getTabName
            // shows while monitoring.
            for ( int i = 0; i < subjects.length; i++ ) {
                
                getTargetMonitor().monitor( subjects[i], true );
                
            }
            detachFromSubjects();
            getTargetMonitor().monitor( ctx.getNode() );
            getTargetMonitor().monitor( ctx.getProject() );
            getTargetMonitor().monitor( ctx.getWorkspace() );
            getTargetMonitor().title( getTitle() );
            
        }

    } // end of persistPinTarget

    private Context updateURLs() {
        
        // Parts missing from the context yield null URLs, which saveLayout then removes from the
        // layout.
        final Context ctx = getContext();

        Node node = null;
        Project prj = null;
        Workspace wsp = null;
        if ( ctx != null ) {
         
            node = ctx.getNode();
            prj = ctx.getProject();
            wsp = ctx.getWorkspace();
            
        }
        
        nodeURL = node != null ? node.getURL() : null;
        projectURL = prj != null ? prj.getURL() : null;
        workspaceURL = wsp != null ? wsp.getURL() : null;
        return ctx;
        
    }

    void updateURL( URL url, URL oldURL ) {
        
        // Only the first matching entry in pinTargets is replaced, since indexOf finds one index.
        if ( pinTargets.contains( oldURL ) ) {
            
            pinTargets.set( pinTargets.indexOf( oldURL ), url );
            
        }
        
        if ( areEqualOrSame( nodeURL, oldURL ) ) {
            
            nodeURL = url;
            
        }
        
        if ( areEqualOrSame( projectURL, oldURL ) ) {
            
            projectURL = url;
            
        }
        
        if ( areEqualOrSame( workspaceURL, oldURL ) ) {
            
            workspaceURL = url;
            
        }
        
    }

    private boolean areEqualOrSame( URL first, URL second ) {
        
        // Null-safe equality: two nulls count as equal, so a null old URL matches an unset node,
        // project or workspace URL.
        return first == second || ( first != null && first.equals( second ) );
        
    }

    protected void restorePinTarget() {
        
        restorePinTarget( true );
        
    }
    void restorePinTarget( boolean reset ) {

        // Workspace, project and node are resolved separately; one failing is logged and leaves
        // that part of the context unset while the rest still apply.
        final Context ctx = getContext();
        
        Workspace workspace = null;
        Project project = null;
        Node node = null;
        
        try {
            
            workspace = (Workspace) NodeFactory.findOrCreate( workspaceURL );
            ctx.setWorkspace( workspace );

            
        } catch ( Exception e ) {
            
            Assert.println( "Ignoring exception: " + e.getMessage() );
            
        }

        try {
            
            project = (Project) NodeFactory.findOrCreate( projectURL );
            ctx.setProject( project );

        } catch (Exception e) {
            
            Assert.println("Ignoring exception: " + e.getMessage());
            
        }
        
        try {
            
            node = NodeFactory.findOrCreate( nodeURL );
            ctx.setNode( node );
                
        } catch ( Exception e ) {
            
            Assert.println( "Ignoring exception: " + e.getMessage() );
            
        }
        
        // assume empty selection for starters.
        ctx.setSelection( EMPTY_SELECTION );
        if ( ! pinTargets.isEmpty() ) {
            
            //Don't populate "targets" array with objects yet, in case any of them fails to create.
            //We only want to create a fully specified array, or no array at all.
            ArrayList targets = new ArrayList();
            
            try {
                
                final int size = pinTargets.size();
                for ( int i = 0; i < size; i++ ) {
                    
                    // Each target is resolved as an element within the project first, then as a
                    // node.
                    Object o = ElementFactory.findOrCreate(pinTargets.get(i), project);
                    if ( o == null ) {
                        
                        o = NodeFactory.findOrCreate( pinTargets.get(i) );
                        
                    }
                    
                    // One unresolved target empties both lists, so the selection stays empty
                    // rather than partial.
                    if ( o == null ) {
                        
                        pinTargets.clear();
                        targets.clear();
                        break;
                        
                    }
                    
                    targets.add( o );
                    
                }
                
            } catch (Exception e) {
                
                pinTargets.clear();
                targets.clear();
                
            }
            
            if ( !targets.isEmpty()) {
                
                //All elements were created correctly, so accept the copy and set the selection
                final Element[] sel = new Element[targets.size()];
                targets.toArray(sel);
                ctx.setSelection(sel);
                
            }
            
        }
        
        // With reset, the monitor, targets and URLs are dropped after they have been used.
        if ( reset ) {
            
            getTargetMonitor().reset();
            pinTargets.clear();
            disposeURLs();
            
        }
        
        // Sent with a null view, as clear() does, so viewSelectionChanged does not ignore it as
        // this window's own selection.
        ctx.setView( null );
        viewSelectionChanged( ctx );
        
    }

    /**
     * Created on first use and kept until the cleanup disposes it.
     */
    private TargetMonitor getTargetMonitor () {

        if ( targetMonitor == null ) {

            targetMonitor = new TargetMonitor( this );

        }
        
        return targetMonitor;
        
    }
    
    /**
     * Forwards every change of the current customizer to customizerChange.
     */
    private class TattleTale implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent e ) {

            customizerChange( e );

        }
        
    } // end of TattleTale
    
    private class TitleListener implements PropertyChangeListener {

        @Override
        public void propertyChange( PropertyChangeEvent e ) {

            // Only targetDisplayName changes affect the title.
            if ( ! "targetDisplayName".equals(e.getPropertyName()) ) {

                return;

            }

            Object newValue = e.getNewValue();
            // A null new value becomes an empty title, which also leaves stored sizes under their
            // old key.
            String newTitle = newValue != null ? newValue.toString() : "";
            updateAutoExpandPreferredSizeMap( newTitle );
            setTitle( newTitle );
            
        }
        
    }

    public boolean isFindVisible() {
        
        return findVisible;
        
    }
    
    public void setFindVisible( boolean visible ) {
        // Nothing to do when visibility is unchanged.
        if ( visible == findVisible ) {
            
            return;
            
        }
        
        findVisible = visible;

        // not a problem after creating the toolbar, show find pane when needed
        if ( findPane == null ) {
            
            return;
            
        }
        
        // Showing focuses the search field; hiding passes focus on to the next component.
        findPane.setVisible( findVisible );
        if ( findVisible ) {
            
            searchField.requestFocus();
            
        } else {
            
            searchField.transferFocus();
            
        }
        
    }

    /**
     * Both actions are created once; the form mode action exists only in list mode.
     */
    protected void initActions() {
        
        final String name = InspectorArb.getString( InspectorArb.FIND );
        final Integer mnemonic = InspectorArb.getInteger( InspectorArb.FIND_MNEMONIC );
        final Icon icon = IdeArb.getIcon( 111 );

        // Starts in the find visibility state current at creation time.
        findAction = new InternalAction( name, mnemonic, icon, isFindVisible() );
        if ( enableListMode() ) {

          // Named "Form Mode", the text InternalAction.actionPerformed matches against the action
          // command; its initial state shows whether the form card is current.
          formModeAction = new InternalAction( "Form Mode", null, getTabIcon(), (currentCard == InspectorCard.NEW_INSPECTOR) );
          
        }

    }
    
    /**
     * The pane keeps its natural height but is fixed to 100 pixels wide: a preferred size of 240
     * by 26 becomes 100 by 26.
     */
    protected Component createFindPane() {

        JComponent findPane = new Box( BoxLayout.LINE_AXIS );
        searchField = searchField();
        findPane.setName( "Find" );
        
        findPane.setBorder( BorderFactory.createEmptyBorder( 2, 0, 2, 0 ) );

        findPane.add( searchField );
        
        final Dimension preferred = findPane.getPreferredSize(); 
        findPane.setPreferredSize( derive( preferred, 100 ) );

        return findPane;

    }
    
    /**
     * A new field is built per find pane, but the text comes from searchListener so filtering
     * survives toolbar rebuilds.
     */
    private SearchField searchField() {

        SearchField searchField = new SearchField(); 

        searchField.setText( searchListener.getSearchText(), true );
        searchField.setStyle( SearchField.Style.FILTER );
        searchField.setPrompt( InspectorArb.getString( InspectorArb.SEARCH_FIELD_PROMPT ) );
        searchField.addSearchListener( searchListener );
        // The accessible name reuses the prompt text so screen readers announce the same label.
        searchField.getTextField().getAccessibleContext().setAccessibleName( InspectorArb.getString( InspectorArb.SEARCH_FIELD_PROMPT ) );

        return searchField;
        
    }
    /**
     * Only the form card supports find; the list card prints a message and reports no match.
     */
    private boolean findText( String searchText, boolean searchForward, boolean searchRepeat ) {
               
        if ( currentCard == InspectorCard.NEW_INSPECTOR ) {
            
            return newInspector.findText( searchText, searchForward, searchRepeat );
            
        }
        
        System.out.println( "Find in old inspector not implemented.");
        
        return false;

    } // end of findText

    /**
     * Adds or removes a filter on the form inspector that passes only values whose adapted Icon is
     * an ImageIcon; it is combined with AND, so it narrows whatever the search filter already
     * passes.
     */
    void hideUnModifiedProperties( boolean hide ) {
        
        if ( null == newInspector ) {
            
            return;
            
        }
        
        if ( null == hideUnmodifiedPropertiesFilter ) {
            
            hideUnmodifiedPropertiesFilter = new Filter<Object>() {

                @Override
                public boolean matches( Object value ) {

                    // A value that cannot be adapted to an Icon is filtered out.
                    Icon icon = ( Icon ) AdapterManager.Factory.getAdapterManager().adapt( value, Icon.class );
                    
                    if ( null == icon ) {
                        
                        return false;
                        
                    }
                    
                    return icon instanceof ImageIcon;
                    
                }
                
            };
            
        }

        if ( hide ) {
            
            newInspector.addFilter( hideUnmodifiedPropertiesFilter, Filterable.Mode.AND );
            
        } else  {
            
            newInspector.removeFilter( hideUnmodifiedPropertiesFilter );
            
        }
        
    }
    
    private Dimension derive( Dimension original, int newWidth ) {
        
        return new Dimension( newWidth, original.height );
        
    }
    
    /**
     * Focuses the search field when the find pane is visible.
     */ 
    private class FindController implements Controller {
        
        /**
         * Handles command id 23 only when the context's view is this window and the find pane is
         * showing; focusing the search field consumes the command.
         */
        public boolean handleEvent( IdeAction action, Context context ) {

            if( action.getCommandId() == 23 &&
                context.getView() == InspectorWindowImpl.this &&
                findPane != null && findPane.isVisible()) {

                searchField.requestFocus();
                return true;
            }
            return false;
        } // end of handleEvent
        
        public boolean update( IdeAction action, Context context ) {
            
            // For this window the command is claimed and enabled only while the find pane is
            // showing; for other views it is left to other controllers.
            if( action.getCommandId() == 23 &&
                context.getView() == InspectorWindowImpl.this ) {

                action.setEnabled(
                        findPane != null && findPane.isVisible() );
                return true;
            }
            return false;
        } // end of update
        
    } // end of FindController
    
    /**
     * Clears the inspector when the node of the current context is closed.
     */
    private NodeListener nodeListener = new NodeListener() {
        
        public void nodeClosed(NodeEvent e) {
            InspectorWindowImpl window = InspectorWindowImpl.this;
            window.currentNode.removeNodeListener( this );            
            window.clear();
        }
        
    };
    
    /**
     * Filters the inspector by the search text.
     */
    private class MySearchListener implements SearchListener, Filter<Object> {
        
        private String searchText = "";
            
        public void searchPerformed( SearchEvent se ) {
            
            InspectorWindowImpl window = InspectorWindowImpl.this;
            if ( null == window.newInspector ) {
                
                return;
                
            }

            // The filter is added on the change from empty to non-empty text and removed on the
            // change back, so it is registered at most once.
            if ( false == ModelUtil.hasLength( searchText ) &&
                 ModelUtil.hasLength( se.getSearchText() )  ) {
             
                window.newInspector.addFilter( this, Filterable.Mode.AND );
                
            } else if ( ModelUtil.hasLength( searchText ) && false == ModelUtil.hasLength( se.getSearchText() ) ) {
                
                window.newInspector.removeFilter( this );
                
            }
            // The text is stored before the orientation is set again, so filter calls made during
            // that step see the new text.
            searchText = se.getSearchText();
            window.newInspector.orientation( window.newInspector.orientation() );

        }
        
        public void searchCategoryChanged( SearchEvent se ) {

            // ignore
            
        }
        
        @Override
        public boolean matches( Object value ) {
            
            // Empty search text matches everything; non-empty text matches only properties and
            // custom components.
            if ( false == ModelUtil.hasLength( searchText ) ) {
                
                return true;
                
            }
            
            if ( value instanceof PropertyInfo ) {
                
                return matches( (PropertyInfo) value );
                
            } else if ( value instanceof CustomComponent ) {
                
                return matches( (CustomComponent) value );                

            }

            return false;
            
        }
        
        public String getSearchText() {
            
            return searchText;

        }
        
       
        private boolean matches( PropertyInfo property ) {
            
            if ( null == property ) {
                
                return false;
                
            }
            
            // Case-insensitive substring test on display name or display value: text Col matches a
            // property named Background Color. A null display value is compared as the text null.
            String displayNameLC = property.displayName().toLowerCase(Locale.getDefault());
            String displayValueLC = String.valueOf( property.displayValue() ).toLowerCase(Locale.getDefault());
            String searchTextLC = searchText.toLowerCase(Locale.getDefault());
            return displayNameLC.contains( searchTextLC ) || displayValueLC.contains( searchTextLC );

        }
        
        private boolean matches( CustomComponent component ) {
            
            if ( null == component ) {
                
                return false;
                
            }
            
            // A custom component matches only through its label text; missing component or label
            // never matches.
            final CustomGUIComponent guiComponent = component.getComponent();
            if ( null == guiComponent ) {
                
                return false;
                
            }
            
            final JLabel label = guiComponent.getLabel();
            if ( null == label ) {
                
                return false;
                
            }
            
            final String labelLC = label.getText().toLowerCase(Locale.getDefault());
            final String searchTextLC = searchText.toLowerCase(Locale.getDefault());            
            return labelLC.contains( searchTextLC );

        }
        
    } // end of MySearchListener
    
  // kept as a field so the search text survives rebuilding the search field
  private final MySearchListener searchListener = new MySearchListener(); 
  
    /**
     * This button exposes a pull-down-menu with available component actions.
     */
    private static class LinksDropDown extends MenuToolButton {
        
        /**
         * Drives visibility: updateVisibility shows the button only when this is above zero.
         */
        private int actionCount;
        
        LinksDropDown() {
            
            // Built with no toggle action, so the button only opens its popup menu.
            super( ( ToggleAction ) null );
            setText( InspectorArb.getString( InspectorArb.LINKS_DROPDOWN_TITLE ) );
            
        }
        
        int actionCount() {
            
            return actionCount;
            
        }
        
        void setMenuActions( final Action[] actions ) {
            
            // Replaces the menu content; a null or empty array leaves the menu empty and the count
            // at 0.
            clearActions();
            actionCount = actions == null ? 0 : actions.length;
            
            if ( actionCount <= 0 ) {
                
                return;
                
            }
            
            final JPopupMenu menu = getPopupMenu();
            
            for ( final Action action : actions ) {
                
                menu.add( action );
                
            } // end of for loop
        
        } // end of setMenuActions( Action[] )
        
        void clearActions() {
            
            actionCount = 0;
            getPopupMenu().removeAll();
            
        } // end of clearActions
        
        /**
         * Shows the button only when it holds at least one action.
         */
        void updateVisibility() {
            
            setVisible( actionCount > 0 );
            
        }
        
    } // end of LinksDropDown

    /**
     * A checkable toggle action whose action command is its name; actionPerformed uses the command
     * to tell the form mode action apart.
     */
    class InternalAction extends ToggleAction {
        
        InternalAction
            (
                final String    name, 
                final Integer   mnemonic, 
                final Icon      icon,
                boolean         initialState
            ) {
            
            super(name, icon);
            putValue("Check", Boolean.TRUE);
            putValue("State", initialState); 
            putValue(Action.MNEMONIC_KEY, mnemonic);
            putValue(Action.ACTION_COMMAND_KEY, name);
            
        }
        
        public void actionPerformed(ActionEvent e) {
            
            final String cmd = e.getActionCommand();
            // Without list mode there is only one card, so nothing is toggled.
            if ( ! InspectorWindowImpl.enableListMode() ) {
                
                return;
                
            }
            
            // The find action's command is its own localized name, so only the form mode action
            // reaches this branch.
            if (formModeAction.getValue(Action.NAME).equals(cmd)) {

                // toggle between the form and the list inspector
                boolean isNewInspector = currentCard == InspectorCard.NEW_INSPECTOR;
                InspectorCard card = ! isNewInspector ?
                        InspectorCard.NEW_INSPECTOR :
                            InspectorCard.OLD_INSPECTOR;
                setCurrentCard( card );
                // A delayed refresh follows so the newly shown card receives the model.
                delayedRefresh();
                
            }
            
        } // end of actionPerformed
        
    } // end of InternalAction

}
