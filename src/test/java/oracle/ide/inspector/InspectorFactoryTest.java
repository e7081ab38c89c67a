package oracle.ide.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ideimpl.inspector.InspectorManagerImpl;
import oracle.ideimpl.inspector.PIHook;

import org.junit.jupiter.api.Test;

/**
 * The host reads the extension's manifest, and the factory turns a selection into inspectables.
 */
class InspectorFactoryTest {
  @Test
  void registryStartsTheExtensionAndTheFactoryInspectsTheSelection() {
    Ide.startup();
    assertNotNull(PIHook.getPIHook());
    assertTrue(InspectorManager.getInspectorManager() instanceof InspectorManagerImpl);

    JButton bean = new JButton("OK");
    Context context = new Context();
    context.setSelection(new Element[] { () -> bean });
    MultiInspectable inspectable = InspectorFactory.getInstance().getMultiInspectable(context);
    assertEquals(1, inspectable.getSize());
    assertSame(bean, inspectable.getInspectable(0).getTarget());
    assertTrue(inspectable.getPropertyModel().getPropertyIndex("text") >= 0);

    context.setSelection(new Element[0]);
    assertEquals(0, InspectorFactory.getInstance().getMultiInspectable(context).getSize());
  }
}
