// Stand-in for the IDE host's oracle.ide.editor.Editor: an open editor and its view.
package oracle.ide.editor;

import oracle.ide.view.View;

public interface Editor {
    View getViewWithoutDecoration();
}
