// Stand-in for the IDE host's javax.ide.extension.Extension: a loaded extension.
package javax.ide.extension;

public interface Extension {
    String getID();
}
