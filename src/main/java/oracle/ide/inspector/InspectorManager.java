package oracle.ide.inspector;

import oracle.ide.model.SingletonProvider;
import oracle.ide.view.PinnableManager;
import oracle.ide.view.View;
import oracle.javatools.jndi.Names;

/**
 * Manages the Inspector.
 * <p/>
 *
 * Runtime instances of this class can be accessed using the following code:
 * ~~~
 * InspectorManager inspectorManager = InspectorManager.getInspectorManager();
 * ~~~
 *
 */
public abstract class InspectorManager extends PinnableManager {

    /**
     * The JNDI name the manager is bound to.
     */
    private static final String INSPECTOR_MANAGER_NAME =
        "ide/inspector-manager";

    ///////////////////////////////////////////////////////////////////////////
    // Connection methods.
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns the <code>InspectorManager</code> instance associated with
     * this IDE instance.
     *
     * @return the singleton instance of InspectorManager
     */
    public static InspectorManager getInspectorManager() {
        // Attempt to get a previously bound value.
        InspectorManager iMgr =
            (InspectorManager) Names.lookup(Names.newInitialContext(), INSPECTOR_MANAGER_NAME);

        // If no instance was bound, then we load it from the
        // singleton provider and bind it.
        if (iMgr == null) {
            // The looked-up instance is bound right away, so later calls find it in the naming
            // context instead of asking the singleton provider again.
            iMgr = (InspectorManager) SingletonProvider.find(InspectorManager.class);
            setInspectorManager(iMgr);
        }

        // This may still be null when the provider finds no implementation; the null result is
        // then bound as well.
        return iMgr;
    }


    /**
     * Makes the <i>manager</i> parameter discoverable in the current IDE instance.
     *
     * @param manager the instance that is to be discoverable in the current IDE instance
     *
     */
    public static void setInspectorManager(InspectorManager manager) {
        // Binding replaces whatever was bound under this name, so later lookups return this
        // manager.
        Names.bind(Names.newInitialContext(), INSPECTOR_MANAGER_NAME, manager);
    }

    ///////////////////////////////////////////////////////////////////////////
    // InspectorManager methods.
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns {@code true} if the Inspector supports the view; otherwise,
     * the method returns {@code false}.
     *
     * @param view the view instance 
     *
     * @return {@code true} if the Inspector supports the view; otherwise, the method returns {@code false}.
     *
     */
    public abstract boolean supportsInspection(View view);
}
