/*
 * Base for layout nodes that may hold children and serve as their own Extensible view.
 */
package oracle.ide.inspector.layout;

public abstract class ExtensibleElement implements Element, Extensible
{
    public boolean mayHaveChildren()
    {
        return true;
    }

    public boolean isExtensible()
    {
        return true;
    }

    public Extensible getExtensible()
    {
        // Returns itself, since this class implements Extensible.
        return this;
    }
}
