// Working replacement of the maker's oracle.javatools.data.ListStructure (the real library can't be had):
// the ordered HashStructures of a repeated child element, sharing one element name.
package oracle.javatools.data;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListStructure extends AbstractList<HashStructure> {
    private final String structName;
    private final List<HashStructure> items = new ArrayList<>();

    ListStructure(String structName) {
        this.structName = structName;
    }

    public String getStructName() {
        return structName;
    }

    @Override
    public HashStructure get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, HashStructure h) {
        items.add(index, h);
    }
}
