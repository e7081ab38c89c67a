// Stand-in for the IDE host's javax.ide.view.GUIPanel: a panel whose root component (a JComponent
// in a Swing host) is placed into the UI, and the component inside it that takes the focus.
package javax.ide.view;

public interface GUIPanel {
    Object getRootComponent();

    Object getFocusableComponent();
}
