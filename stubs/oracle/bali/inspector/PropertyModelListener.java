// Working replacement of the maker's oracle.bali.inspector.PropertyModelListener (the real library
// can't be had): told when a PropertyModel's values or rows change.
package oracle.bali.inspector;

import java.util.EventListener;

public interface PropertyModelListener extends EventListener {
    void updatePropertyInspector(PropertyModelUpdateEvent event);
}
