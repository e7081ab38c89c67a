/*
 * Walks a container's component tree depth first, in forward or reversed child order, and returns
 * each container only after its children, so the root comes last. A chain of SearchNode objects
 * linked by parent holds one child iterator per open container. Containers other than the root
 * that are custom GUI components are returned, but their children are not entered.
 */
package oracle.ide.inspector.find;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import oracle.ide.inspector.layout.CustomGUIComponent;

public class SearchIterator implements Iterator<Component>
{
  private Container _rootContainer;
  private SearchNode _searchStack;

  /**
   * One level of the walk: it yields its container's children and then the container itself, after
   * which it is done.
   */
  private final class SearchNode
  {
    private SearchNode     _parent;
    private Iterator<Component>        _components;
    private Container      _container;
    private boolean        _forward;
    private boolean        _done          = false;

    private SearchNode( SearchNode parent, Container container,
                        boolean forward )
    {
      _parent = parent;
      _container = container;
      _forward = forward;
      _components = getComponents();
    }

    private Iterator<Component> getComponents()
    {
      // Children of nested custom GUI components are not searched
      List<Component> children;
      // Example: a root panel holding a custom GUI component yields that component but none of its
      // children.
      if( _container != _rootContainer &&
          _container instanceof JComponent &&
          CustomGUIComponent.getCustomGUIComponent
          ( (JComponent) _container ) != null )
      {
        children = Collections.emptyList();
      } else
      {
        children = Arrays.asList( _container.getComponents() );
      }
      // Reversing changes only the child order; each container still follows its children.
      if( !_forward )
        Collections.reverse( children );
      return children.iterator();
    }

    private SearchNode newNode( Container container )
    {
      return new SearchNode( this, container, _forward );
    }

    private boolean hasNext()
    {
      return !_done;
    }

    private Component next()
    {
      if( _done )
        throw new IllegalStateException();
      if( _components.hasNext() )
        return _components.next();
      _done = true;
      return _container;
    }

    public SearchNode getParent()
    {
      return _parent;
    }
  }

  public SearchIterator( Container container, boolean forward )
  {
    _rootContainer = container;
    _searchStack = new SearchNode( null, container, forward );
  }

  public final boolean hasNext()
  {
    // Pops finished nodes so that hasNext is true only while some node still has an element.
    while( _searchStack != null )
    {
      if( _searchStack.hasNext() )
        return true;
      _searchStack = _searchStack.getParent();
    }
    return false;
  }

  public final Component next()
  {
    if( _searchStack == null )
      throw new IllegalStateException();
    for( ;; )
    {
      Component result = _searchStack.next();
      // Non-containers are leaves and are returned at once.
      if( !( result instanceof Container ) )
        return result;
      // A done node means the result is that node's own container, returned after all its
      // children, so the walk resumes in the parent.
      if( !_searchStack.hasNext() )
      {
        _searchStack = _searchStack.getParent();
        return result;
      }
      // Always true here; a subclass returning false drops the container and its whole subtree
      // from the walk.
      if( !isSearchableContainer( (Container) result ) )
        continue;
      // Descends into the child container, which its new node will return once its children are
      // exhausted.
      _searchStack = _searchStack.newNode( (Container) result );
    }
  }


  protected boolean isSearchableContainer( Container container )
  {
    return true;
  }

  public final void remove()
  {
    throw new UnsupportedOperationException();
  }
}
