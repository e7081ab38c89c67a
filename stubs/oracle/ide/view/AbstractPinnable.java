// Stand-in for the IDE host's oracle.ide.view.AbstractPinnable: a dockable view that follows
// the host's selection while unpinned (viewSelectionChanged for each view it supports) and
// keeps its target while pinned (persistPinTarget / restorePinTarget).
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
        if (ctx != null && ctx.getView() != this && pinState == 0 && isViewSupported(ctx.getView())) {
            viewSelectionChanged(ctx);
        }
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
        if (state != 0) {
            persistPinTarget();
        } else {
            restorePinTarget();
            follow(View.getCurrentContext());
        }
        updateTitle(getTitleName());
    }

    /** Shown views catch up with the host's current selection. */
    public void stateChange(int state) {
        super.stateChange(state);
        if (state == SHOWN) {
            follow(View.getCurrentContext());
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
