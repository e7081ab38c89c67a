/*
 * Common node interface of a form layout tree, giving attribute names for id, extends and part-of,
 * access to children, and an optional Extensible view.
 */
package oracle.ide.inspector.layout;

import java.util.List;

/**
 * Element of a form layout.
 */
public interface Element
{
    String ID = "id";
    String EXTENDS = "extends";
    String PART_OF = "part-of";

    boolean mayHaveChildren();

    List<Element> getChildren();

    boolean isExtensible();

    Extensible getExtensible();
}
