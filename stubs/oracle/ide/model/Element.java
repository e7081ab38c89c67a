// Stand-in for the IDE host's oracle.ide.model.Element: an item of a selection, wrapping its data.
package oracle.ide.model;

public interface Element {
    Object getData();
}
