// Working replacement of the maker's oracle.bali.inspector.editor.PropertyModelValueApplier (the
// real library can't be had): an applier that writes to one row of a PropertyModel.
package oracle.bali.inspector.editor;

import oracle.bali.inspector.PropertyModel;

public abstract class PropertyModelValueApplier implements PropertyValueApplier {
    public abstract PropertyModel getPropertyModel();

    public abstract int getPropertyModelRow();

    public void apply(Object newValue) throws Exception {
        getPropertyModel().setPropertyValue(getPropertyModelRow(), newValue);
    }
}
