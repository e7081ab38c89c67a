// Stand-in for the IDE host's oracle.ide.controller.MenuConstants: menu item weights.
package oracle.ide.controller;

public final class MenuConstants {
    public static final float WEIGHT_VIEW_PROPERTY_INSPECTOR = 3.0f;

    private MenuConstants() {
    }
}
