/*
 * Drives the inspector window through a sample view the way a user would: a row selected in the
 * view's list becomes the window's subject, a text property edited by typing and Enter is written
 * to the first button, a check box click turns its enabled flag off, and selecting both buttons
 * shows their differing text in italics. Each Swing call goes through GuiTestSupport.onEdt, and
 * each flush lets the refresh that a step posted run before the next assertion reads the window.
 */
package oracle.ideimpl.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import example.InspectorExample;
import example.InspectorExample.Button;

import oracle.ide.inspector.InspectorManager;

import org.junit.jupiter.api.Test;

/**
 * The start's path: a selection in the host's view goes in, the window shows it, and a value
 * edited in the window comes out in the bean.
 */
class InspectorExampleTest {
  @Test
  void selectedBeanIsShownAndItsEditedValuesReachTheBean() throws Exception {
    GuiTestSupport.start();
    Button ok = new Button("OK");
    Button cancel = new Button("Cancel");
    InspectorExample.SampleView view = new InspectorExample.SampleView(ok, cancel);
    // The view's only JList is the handle on the host's selection; rows 0 and 1 are the OK and
    // Cancel buttons in the order passed to SampleView.
    JList<?> list = GuiTestSupport.onEdt(() -> GuiTestSupport.find(view.getGUI(), JList.class, l -> true));
    InspectorWindowImpl window = GuiTestSupport.onEdt(() -> {
      return (InspectorWindowImpl)InspectorManager.getInspectorManager().showView(null);
    });
    Component gui = window.getGUI();

    // With the refresh delay set to 0 in GuiTestSupport, one flush is enough for the window to
    // show the new selection.
    GuiTestSupport.onEdt(() -> list.setSelectedIndex(0));
    GuiTestSupport.flush();
    assertTrue(window.getTitleName().startsWith("InspectorExample$Button"), window.getTitleName());
    JTextField text = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, JTextField.class,
                                                                      f -> "OK".equals(f.getText())));
    assertNotNull(text, "the text property's editor");
    // The field must own the focus first, because type and press redispatch key events to it as if
    // it had the focus.
    GuiTestSupport.focus(text);
    GuiTestSupport.onEdt(() -> {
      GuiTestSupport.type(text, "Okay");
      GuiTestSupport.press(text, KeyEvent.VK_ENTER);
    });
    GuiTestSupport.flush();
    assertEquals("Okay", ok.getText());

    // This takes the first selected check box in the window, which here is the OK button's enabled
    // property, its only true boolean.
    JCheckBox enabled = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, JCheckBox.class, c -> c.isSelected()));
    GuiTestSupport.onEdt(() -> enabled.doClick());
    GuiTestSupport.flush();
    assertEquals(false, ok.isEnabled());

    // two beans of one kind: the differing text is shown in italics
    GuiTestSupport.onEdt(() -> list.setSelectedIndices(new int[] { 0, 1 }));
    GuiTestSupport.flush();
    // The field still reads "Okay", the first bean's text, and the italic style is what marks that
    // the two selected beans disagree on it.
    JTextField common = GuiTestSupport.onEdt(() -> GuiTestSupport.find(gui, JTextField.class,
                                                                        f -> "Okay".equals(f.getText())));
    assertNotNull(common);
    assertEquals(Font.ITALIC, common.getFont().getStyle());
  }
}
