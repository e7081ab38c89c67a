// Working replacement of the maker's oracle.bali.inspector.multi.SelectionModel (the real library
// can't be had): the ordered items (property models) selected together.
package oracle.bali.inspector.multi;

public interface SelectionModel {
    int getSelectedItemCount();

    Object getSelectedItem(int index);
}
