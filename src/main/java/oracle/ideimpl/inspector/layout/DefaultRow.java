/*
 * Builds a table-layout row whose children come from the row's HashStructure. The first
 * getChildren call asks PIHook for the row's elements in order and turns each name/value pair into
 * an Element through DefaultElementFactory, passing along the class loader. Any pair for which the
 * factory returns null is skipped, and the result is cached.
 */
package oracle.ideimpl.inspector.layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.Row;
import oracle.ide.util.NameValuePair;
import oracle.ideimpl.inspector.PIHook;
import oracle.javatools.data.HashStructure;

public final class DefaultRow extends Row {
  private HashStructure _hash;
  private ClassLoader _classLoader = null;
  private List<Element> _rowElements;

  public DefaultRow(HashStructure hash) {
    _hash = hash;
  }
  
  public DefaultRow(HashStructure hash, ClassLoader classLoader) {
    this(hash);
    _classLoader = classLoader;
  }

  @Override
  public List<Element> getChildren() {
    if ( _rowElements == null ) {
      _rowElements = new ArrayList<Element>();
      Collection<NameValuePair<HashStructure>> structures = 
          PIHook.getPIHook().getOrderedElements(_hash);
      // The PIHook collection sets the order of the elements, and the iteration keeps that order
      // in the row.
      Iterator<NameValuePair<HashStructure>> i = structures.iterator();
      while (i.hasNext()) {
        NameValuePair<HashStructure> pair = i.next();
        Element element = 
            DefaultElementFactory.createElement(
                pair.getName(), pair.getValue(), _classLoader);
        if ( element != null ) {
          _rowElements.add(element);
        }
      }
    }
    // The cached mutable list itself is returned, so any change a caller makes persists for later
    // calls.
    return _rowElements;
  }

  DefaultRow() {}
}
