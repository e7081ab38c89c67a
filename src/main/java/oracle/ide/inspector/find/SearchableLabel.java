/*
 * Exposes the SearchableText that backs a label.
 */
package oracle.ide.inspector.find;

public interface SearchableLabel
{
  public SearchableText getSearchableText();
}
