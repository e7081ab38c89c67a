/*
 * Holds text, finds text within it, and clears the highlight.
 */
package oracle.ide.inspector.find;

public interface SearchableText
{
  public void setText( String text );

  public boolean findText( String textToFind, boolean matchCase );

  public void removeFoundTextEffect();
}
