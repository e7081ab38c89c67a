// Stand-in for the IDE host's oracle.ide.view.Pinnable: a view that can be pinned to what it
// shows (pin state 0 = unpinned, following the selection).
package oracle.ide.view;

public interface Pinnable {
    int getPinState();

    void setPinState(int state);
}
