package oracle.ide.inspector.find;

import java.awt.Component;
import java.awt.Container;
import java.util.Iterator;

import javax.swing.JComponent;

import oracle.ide.inspector.layout.CustomGUIComponent;

/**
 * A ContainerSearch is bound to a Container. It can perform text search on the
 * subcomponents implementing (directly or as custom GUI component) the interface
 * <CODE>SearchableLabel</CODE> or the interface <CODE>SearchableContainer</CODE>.
 * <P>
 * To perform the search either the <CODE>findText</CODE> method or the
 * <CODE>createSearchIterator</CODE> method can be used.
 * <P>
 * For a convenient way to associate and retrieve a ContainerSearch, have a look at the
 * <CODE>attachTo</CODE> and <CODE>fromContainer</CODE> methods.
 */
public class ContainerSearch {

  /**
   * At most one of foundContainer and foundLabel is set at a time; it records where the last match
   * was, so the next search continues after it.
   */
  private Container _container;
  private SearchableContainer foundContainer;
  private SearchableLabel foundLabel;
  private static int _instanceCounter = 0; //just for debugging
  private String _identifier; //just for debugging

  /**
   * Creates a ContainerSearch for the specified container.
   */
  public ContainerSearch(Container container) {
    _container = container;
    _identifier = "CS#" + (_instanceCounter++);
  }

  public String toString() {
    return _identifier;
  }

  /**
   * Performs text search in the container.
   * @return TRUE, if the text has been found.
   */
  public boolean findText(String searchText, boolean searchForward, boolean searchRepeat) {//does not consider the location of the found text

    //Clean up previous findText
    if (foundLabel != null) {
      foundLabel.getSearchableText().removeFoundTextEffect();
    }

    // An empty search text clears any highlight, including one inside a found container, and
    // reports no match.
    if (searchText.length() == 0) {
      foundLabel = null;
      if (foundContainer != null) {
        foundContainer.findText(searchText, true, false);//do the cleanup
        foundContainer = null;
      }
      return false;
    }

    boolean searchSuccessful = false;
    Iterator<Component> children = createSearchIterator(_container, searchForward);
    while (children.hasNext()) {
      Component c = children.next();
      // The iterator also returns the root itself, which must not be searched as one of its own
      // children.
      if (c == _container) {
        continue;
      }
      CustomGUIComponent guiComponent = customGUIComponentFrom(c);
      if (guiComponent != null) {
        searchSuccessful = findIn(guiComponent, searchText, searchForward, searchRepeat);
      } else if (c instanceof SearchableLabel) {
        searchSuccessful = findIn((SearchableLabel) c, searchText, searchRepeat, false);
      } else {
        continue;
      }
      if (searchSuccessful) {
        return true;
      }
    }
    if (foundLabel != null || foundContainer != null) {
      foundLabel = null;
      foundContainer = null;
      // The recursion ends because the state is now null; a second pass with no match returns
      // false.
      return findText(searchText, searchForward, searchRepeat);
    }
    return false;
  }

  private CustomGUIComponent customGUIComponentFrom(Component c) {
    if (!(c instanceof JComponent)) {
      return null;
    }
    return CustomGUIComponent.getCustomGUIComponent((JComponent) c);
  }

  private boolean findIn(CustomGUIComponent guiComponent, String searchText, boolean searchForward, boolean searchRepeat) {
    // While a label holds the current match, custom containers are skipped until the iteration has
    // passed that label.
    if (foundLabel != null) {
      return false;
    }

    // Containers before the one that held the last match are skipped. Searching again in that
    // container moves to its next match. When it has none, the search moves on to later components.
    if (foundContainer != null) {
      if (guiComponent != foundContainer) {
        return false;
      }
      SearchableContainer searchable = (SearchableContainer)guiComponent;
      if (searchable.findText(searchText, searchForward, searchRepeat)) {
        return true;
      }
      foundContainer = null;
      return false;
    }

    if (guiComponent instanceof SearchableContainer) {
      SearchableContainer searchable = (SearchableContainer)guiComponent;
      if (searchable.findText(searchText, searchForward, searchRepeat)) {
        foundContainer = (SearchableContainer) guiComponent;
        return true;
      }
    }
    return false;
  }

  private boolean findIn(SearchableLabel searchableLabel, String searchText, boolean searchRepeat, boolean matchCase) {
    if (foundContainer != null) {
      return false;
    }
    SearchableText label = searchableLabel.getSearchableText();
    // Components before the previously found label are skipped. When that label is reached it is
    // either searched again, or skipped if searchRepeat is set, so the next match comes after it.
    if (foundLabel != null) {
      if (searchableLabel != foundLabel) {
        return false;
      }
      foundLabel = null;
      if (searchRepeat) {
        return false;
      }
    }

    // Labels are always searched ignoring case, because matchCase is passed as false.
    if (label.findText(searchText, matchCase)) {
      //SearchableLabel matching text found
      foundLabel = searchableLabel;
      makeFoundComponentVisible((Component) searchableLabel);
      return true;
    }
    return false;
  }

  /**
   * @return an Iterator all sub-components of the specified container, recursively.
   */
  public Iterator<Component> createSearchIterator(Container root, boolean forward) {
    return new SearchIterator(root, forward);
  }


  /**
   * Makes sure that the specified Component is visible if placed in a JScrollPane.
   */
  public void makeFoundComponentVisible(Component c) {
    Component parent = c.getParent();

    // Only the direct parent is asked to scroll; scrollRectToVisible passes the request up to any
    // enclosing scroll pane.
    if (parent instanceof JComponent) {
      // Scroll the parent such that the component is visible.
      ((JComponent) parent).scrollRectToVisible(c.getBounds());
    }
  }

  /**
   * @return The ContainerSearch associated with the specified Container as a client property.
   */
  public static ContainerSearch fromContainer(JComponent container) {
    return (ContainerSearch) container.getClientProperty(CLIENT_PROPERTY);
  }

  /**
   * Associate a ContainerSearch with a Container as a client property.
   * <P>
   * A  ContainerSearch can be attached to any JComponent. But since <CODE>ContainerSearch</CODE>
   * performs searching on the children of the contained container, it only makes sense to attach
   * a <CODE>ContainerSearch</CODE> to the container that contains the components to be searched.
   */
  public void attachTo(JComponent container) {
    container.putClientProperty(CLIENT_PROPERTY, this);
  }



  //This property must be unique in order to prevent conflicts with other users of the property
  private static final String CLIENT_PROPERTY = "oracle.ide.inspector.find.ContainerSearch";
}
