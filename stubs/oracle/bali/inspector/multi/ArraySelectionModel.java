// Working replacement of the maker's oracle.bali.inspector.multi.ArraySelectionModel (the real
// library can't be had): a list-backed selection in which every item counts as selected.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ArraySelectionModel implements SelectionModel {
    private final List<Object> items = new ArrayList<Object>();

    public ArraySelectionModel() {
    }

    public ArraySelectionModel(Vector<?> items) {
        this.items.addAll(items);
    }

    public void addItem(int index, Object item) {
        items.add(index, item);
    }

    public int getSelectedItemCount() {
        return items.size();
    }

    public Object getSelectedItem(int index) {
        return items.get(index);
    }
}
