// Stand-in for the IDE host's oracle.ide.view.View: a view with an id, a context and a GUI
// (not itself a Component). updateSelection() publishes the view's selection as the host's
// current context and hands it to the unpinned pinnables that follow it.
package oracle.ide.view;

import java.awt.Component;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controller.Controller;
import oracle.ide.model.Element;

public abstract class View {
    protected static final Element[] EMPTY_SELECTION = new Element[0];

    // the host's current context: the last published view selection
    private static volatile Context current;

    private final String id;
    Context context;
    private final List<ViewListener> listeners = new CopyOnWriteArrayList<>();

    protected View() {
        this(null);
    }

    protected View(String id) {
        this.id = id != null ? id : getClass().getName();
    }

    /** The host's current context (the last published selection), or a new one. */
    public static Context getCurrentContext() {
        Context c = current;
        return c != null ? c : Context.newIdeContext();
    }

    public String getId() {
        return id;
    }

    public abstract Component getGUI();

    public Controller getController() {
        return null;
    }

    public Context getContext() {
        return getContext(null);
    }

    /** The view's own context, with this view and its current UI selection. */
    public Context getContext(EventObject event) {
        if (context == null) {
            context = Context.newIdeContext();
            context.setView(this);
        }
        context.setEvent(event);
        context.setSelection(getSelectionFromUI());
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected Element[] getSelectionFromUI() {
        Element[] sel = context != null ? context.getSelection() : null;
        return sel != null ? sel : EMPTY_SELECTION;
    }

    /** Publishes this view's selection as the host's current context. */
    public void updateSelection() {
        final Context ctx = new Context(getContext(null));
        ctx.setView(this);
        ctx.setSelection(getSelectionFromUI());
        current = ctx;
        if (SwingUtilities.isEventDispatchThread()) {
            AbstractPinnable.selectionChanged(ctx);
        } else {
            SwingUtilities.invokeLater(() -> AbstractPinnable.selectionChanged(ctx));
        }
    }

    public void addViewListener(ViewListener l) {
        listeners.add(l);
    }

    public void removeViewListener(ViewListener l) {
        listeners.remove(l);
    }

    /** Called by the docking system when the view gets the focus; it becomes the current view. */
    public void activate() {
        fire(ViewEvent.VIEW_ACTIVATED);
        updateSelection();
    }

    public void deactivate() {
        fire(ViewEvent.VIEW_DEACTIVATED);
    }

    /** Called by the docking system when the view is closed. */
    public void close() {
        fire(ViewEvent.VIEW_CLOSED);
    }

    private void fire(int type) {
        ViewEvent e = new ViewEvent(this, type);
        for (ViewListener l : listeners) {
            if (type == ViewEvent.VIEW_ACTIVATED) {
                l.viewActivated(e);
            } else if (type == ViewEvent.VIEW_DEACTIVATED) {
                l.viewDeactivated(e);
            } else {
                l.viewClosed(e);
            }
        }
    }
}
