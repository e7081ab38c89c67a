// Stand-in for the IDE host's oracle.ide.view.PinnableManager: makes, tracks, docks and shows
// the views of one category (through the subclass's createDockableView) and is the controller
// of their show and toggle-toolbar actions.
package oracle.ide.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockableView;
import oracle.ide.docking.DockingParam;
import oracle.ide.layout.ViewId;

public abstract class PinnableManager implements Controller {
    private final List<DockableView> views = new ArrayList<>();
    private DockableView defaultView;
    private IdeAction showAction;
    private IdeAction toggleToolbarAction;
    private int viewCount;

    // forgets views when they close
    private final ViewListener closeListener = new ViewListener() {
        public void viewActivated(ViewEvent e) {
        }

        public void viewDeactivated(ViewEvent e) {
        }

        public void viewClosed(ViewEvent e) {
            synchronized (PinnableManager.this) {
                views.remove(e.getView());
                if (defaultView == e.getView()) {
                    defaultView = null;
                }
            }
        }
    };

    protected abstract String getViewCategory();

    protected abstract String getDefaultName();

    protected abstract DockableFactory getDockableFactory();

    protected abstract IdeAction createShowAction();

    protected abstract IdeAction createToggleToolbarAction();

    protected abstract DockableView createDockableView(Context context, ViewId viewId);

    protected DockableView getRelativeView(Context context, ViewId viewId) {
        return null;
    }

    protected int getOrientation(ViewId viewId, DockableView relative) {
        return 1;
    }

    /** Registers the dockable factory and makes this manager the controller of its actions. */
    public void initialize() {
        DockableFactory factory = getDockableFactory();
        if (factory != null) {
            DockStation.getDockStation().registerDockableFactory(getViewCategory(), factory);
        }
        showAction = createShowAction();
        if (showAction != null) {
            IdeAction.addController(showAction.getCommandId(), this);
        }
        toggleToolbarAction = createToggleToolbarAction();
        if (toggleToolbarAction != null) {
            toggleToolbarAction.putValue("Check", Boolean.TRUE);
            IdeAction.addController(toggleToolbarAction.getCommandId(), this);
        }
    }

    public ViewId getDefaultViewId() {
        return new ViewId(getViewCategory() + "." + getDefaultName());
    }

    public synchronized Collection<DockableView> getViews() {
        return new ArrayList<>(views);
    }

    /** The default view, made (not shown) when there is none. */
    public synchronized DockableView getDefaultView(Context context) {
        if (defaultView == null) {
            getNewView(context, getDefaultViewId());
        }
        return defaultView;
    }

    /** Makes and tracks a new view. */
    public synchronized DockableView getNewView(Context context, ViewId viewId) {
        DockableView view = createDockableView(context, viewId);
        if (view == null) {
            return null;
        }
        views.add(view);
        view.addViewListener(closeListener);
        if (defaultView == null && viewId.equals(getDefaultViewId())) {
            defaultView = view;
        }
        return view;
    }

    /** The most recent unpinned view, or null. */
    public synchronized DockableView getLastView() {
        for (int i = views.size() - 1; i >= 0; i--) {
            DockableView view = views.get(i);
            if (!(view instanceof Pinnable) || ((Pinnable) view).getPinState() == 0) {
                return view;
            }
        }
        return null;
    }

    /** Shows the last unpinned view (else the default or a new one), pointed at context if given. */
    public DockableView showView(Context context) {
        DockableView view = getLastView();
        if (view == null && defaultView == null) {
            view = getDefaultView(context);
        }
        if (view == null) {
            view = getNewView(context, new ViewId(getViewCategory() + "." + getDefaultName() + (++viewCount)));
        }
        if (view == null) {
            return null;
        }
        show(view, context);
        if (context != null && view instanceof AbstractPinnable) {
            ((AbstractPinnable) view).follow(context);
        }
        return view;
    }

    public DockableView showLastView(Context context) {
        DockableView view = getLastView();
        return view != null ? show(view, context) : showView(context);
    }

    /** Docks the view if needed, then shows and activates it. */
    private DockableView show(DockableView view, Context context) {
        DockStation station = DockStation.getDockStation();
        if (!station.isDocked(view)) {
            ViewId id = new ViewId(view.getId());
            DockableView relative = getRelativeView(context, id);
            DockingParam param = new DockingParam();
            param.setPosition(getOrientation(id, relative));
            param.setRelativeTo(relative);
            station.dock(view, param);
        }
        station.activate(view);
        return view;
    }

    public boolean handleEvent(IdeAction action, Context context) {
        if (action == null) {
            return false;
        }
        int id = action.getCommandId();
        if (showAction != null && id == showAction.getCommandId()) {
            showView(context);
            return true;
        }
        if (toggleToolbarAction != null && id == toggleToolbarAction.getCommandId()) {
            DockableView view = myView(context);
            if (view != null) {
                boolean show = !(view.getToolbar() != null && view.getToolbar().isVisible());
                view.setToolbarVisible(show);
                action.setState(show);
            }
            return view != null;
        }
        return false;
    }

    public boolean update(IdeAction action, Context context) {
        if (action == null) {
            return false;
        }
        int id = action.getCommandId();
        if (showAction != null && id == showAction.getCommandId()) {
            action.setEnabled(true);
            return true;
        }
        if (toggleToolbarAction != null && id == toggleToolbarAction.getCommandId()) {
            DockableView view = myView(context);
            action.setEnabled(view != null);
            action.setState(view != null && view.getToolbar() != null && view.getToolbar().isVisible());
            return true;
        }
        return false;
    }

    private synchronized DockableView myView(Context context) {
        View view = context != null ? context.getView() : null;
        return views.contains(view) ? (DockableView) view : null;
    }
}
