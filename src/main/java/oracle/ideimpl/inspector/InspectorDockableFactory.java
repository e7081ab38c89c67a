package oracle.ideimpl.inspector;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.Dockable;
import oracle.ide.docking.DockableFactory;
import oracle.ide.docking.DockingParam;
import oracle.ide.inspector.InspectorManager;
import oracle.ide.layout.ViewId;

/**
 * This class manages and docks a Property Inspector.
 */
public final class InspectorDockableFactory implements DockableFactory {
    /**
     * Docks the default Property Inspector in the dock station.
     */
    public void install() {
        // Position 1 is passed straight to DockingParam; its meaning is defined there.
        DockingParam param = new DockingParam();
        param.setPosition(1);
        DockStation ds = DockStation.getDockStation();

        // Docks a new view built for the manager's default view id.
        ds.dock(getDefaultInspector(), param);
    }

    
    /**
     * Gets the Property Inspector for the default view id.
     * 
     * @return Dockable the default Property Inspector
     */
    private Dockable getDefaultInspector() {
        InspectorManager manager = InspectorManager.getInspectorManager();
        return getDockable(manager.getDefaultViewId());
    }


    /**
     * @see oracle.ide.docking.DockableFactory#getDockable(oracle.ide.layout.ViewId)
     * @param viewId the Property Inspector id to be used
     * @return a configured Property Inspector
     */
    public Dockable getDockable(ViewId viewId) {
        InspectorManager manager = InspectorManager.getInspectorManager();
        // A null first argument is passed to getNewView; each call asks the manager for a new
        // view.
        return manager.getNewView(null, viewId);
    }
}
