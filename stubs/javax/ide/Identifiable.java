// Stand-in for the IDE host's javax.ide.Identifiable: an object with a string id.
package javax.ide;

public interface Identifiable {
    String getID();
}
