package oracle.ide.inspector;

import oracle.ide.adapters.AdapterManager;

/**
 * Indicates the orientation of a View.
 */
enum Orientation {

    NOT_SET, VERTICAL, HORIZONTAL;

    static {
        // Lets the adapter manager turn any orientation into its background colour.
        AdapterManager.Factory.getAdapterManager().registerFactory(new Backgrounds());
    }

    public static Orientation orientationFor(int dockableOrientation) {
        // Values 2 and 3 map to horizontal and 0 and 1 to vertical; any other value, including -1,
        // gives null.
        switch (dockableOrientation) {
        case 2:
        case 3:
            return HORIZONTAL;            
        case 0:
        case 1:
            return VERTICAL;
        default: 
            return null;
        }
    }

}
