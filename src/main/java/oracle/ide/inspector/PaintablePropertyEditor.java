package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTextField;

import oracle.bali.inspector.PropertyEditorFactory2;

final class PaintablePropertyEditor extends JComponent {
    public PaintablePropertyEditor(PropertyEditorFactory2 editorFactory, 
                                   boolean isEditable) {
        // create an instance
        _field = new PaintableField(editorFactory, isEditable);
        setLayout(new BorderLayout());
        add(_field, BorderLayout.CENTER);
    }
    
    private static final class PaintableField extends JTextField {
        public PaintableField(PropertyEditorFactory2 editorFactory, 
                              boolean isEditable) {
            // Only paintable factories may be used; this check runs only when assertions are
            // enabled.
            assert((editorFactory != null) && editorFactory.isPaintable());
            this.editorFactory = editorFactory;            
            // The field is not focusable, so it gets no key events and only shows the painted
            // value.
            setFocusable(false); // key events will not go to this control
            setEditable(isEditable); // if not isEditable, then use text comp to normalize look             
            setCursor(Cursor.getDefaultCursor());
        }
        
        @Override
        protected void paintComponent(Graphics graphics) {
            // should draw the editor background correctly
            super.paintComponent(graphics);
            
            // determine the border insets and paint within the remaining
            // space
            Insets insets = getInsets();
            // The value is painted inside the border insets. For example, a 100×20 field with
            // insets of 2 on every side gives a 96×16 area at (2,2).
            Rectangle paintBounds = 
                new Rectangle(insets.left, insets.top,
                              getWidth() - (insets.left + insets.right),
                              getHeight() - (insets.top + insets.bottom)
                              ); 
            editorFactory.paintValue(graphics, paintBounds);
        }
        
        private final PropertyEditorFactory2 editorFactory;
    }
    
    /* for the provider to paint values in, non-editable but enabled */
    private final JTextField _field;
}
