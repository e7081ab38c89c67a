// Stand-in for the IDE host's oracle.ide.view.AbstractPinnable: a dockable view that follows
// the host's selection while unpinned (viewSelectionChanged for each view it supports) and
// keeps its target while pinned; a pinned view is shown with its restored target
// (restorePinTarget). Setting the pin state only records it (the view persists its own target).
package oracle.ide.view;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.docking.DockableView;

public abstract class AbstractPinnable extends DockableView implements Pinnable {
    // the live (not closed) pinnables
    private static final List<WeakReference<AbstractPinnable>> LIVE = new ArrayList<>();

    private int pinState;
    // the last selection published by a view this pinnable supports
    private Context followable;

    protected AbstractPinnable(String id) {
        super(id);
        synchronized (LIVE) {
            LIVE.add(new WeakReference<>(this));
        }
    }

    /** Hands a newly published selection to every live pinnable. */
    static void selectionChanged(Context ctx) {
        List<AbstractPinnable> live = new ArrayList<>();
        synchronized (LIVE) {
            LIVE.removeIf(r -> r.get() == null);
            for (WeakReference<AbstractPinnable> r : LIVE) {
                live.add(r.get());
            }
        }
        for (AbstractPinnable p : live) {
            if (p != null) {
                p.follow(ctx);
            }
        }
    }

    /** Follows ctx when unpinned and its view is one this pinnable supports. */
    void follow(Context ctx) {
        if (ctx != null && ctx.getView() != this && isViewSupported(ctx.getView())) {
            followable = ctx;
            if (pinState == 0) {
                viewSelectionChanged(ctx);
            }
        }
    }

    // the selection to catch up with: the last one of a supported view, else the host's current
    private Context catchUp() {
        return followable != null ? followable : View.getCurrentContext();
    }

    public int getPinState() {
        return pinState;
    }

    public synchronized void setPinState(int state) {
        int old = pinState;
        pinState = state;
        if (old == state) {
            return;
        }
        if (state == 0) {
            follow(catchUp());
        }
        updateTitle(getTitleName());
    }

    /** Shown views catch up: a pinned one with its pin target, others with the last selection. */
    public void stateChange(int state) {
        super.stateChange(state);
        if (state == SHOWN && pinState != 0) {
            restorePinTarget();
        } else if (state == SHOWN) {
            follow(catchUp());
        }
    }

    public void close() {
        super.close();
        synchronized (LIVE) {
            LIVE.removeIf(r -> r.get() == null || r.get() == this);
        }
    }

    /** Resets to an empty context on this view. */
    protected void clear() {
        Context ctx = Context.newIdeContext();
        ctx.setView(this);
        ctx.setSelection(EMPTY_SELECTION);
        ((View) this).context = ctx;
    }

    protected abstract boolean isViewSupported(View view);

    protected abstract void viewSelectionChanged(Context context);

    protected abstract void persistPinTarget();

    protected abstract void restorePinTarget();
}
