// Stand-in for the IDE host's oracle.ide.model.Displayable: an object with a short display label.
package oracle.ide.model;

public interface Displayable {
    String getShortLabel();
}
