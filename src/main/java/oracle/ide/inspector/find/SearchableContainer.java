/*
 * Searches a container for text, with direction and repeat flags, reporting success.
 */
package oracle.ide.inspector.find;

public interface SearchableContainer
{
  public boolean findText( String searchText, boolean searchForward,
                           boolean searchRepeat );
}
