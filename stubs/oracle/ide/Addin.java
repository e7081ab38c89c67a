// Stand-in for the IDE host's oracle.ide.Addin: an extension's start-up object; the host calls
// initialize() once after creating it.
package oracle.ide;

public interface Addin {
    void initialize();
}
