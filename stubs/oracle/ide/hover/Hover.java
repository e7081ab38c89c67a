// Stand-in for the IDE host's oracle.ide.hover.Hover: a popup shown while the mouse rests on a component.
package oracle.ide.hover;

public interface Hover {
    /** Shows the hover; does nothing when it is already showing. */
    void showHover();

    void hideHover();
}
