/*
 * Two JUnit tests start the IDE, which loads the extension manifests. They then feed Context
 * selections of lambda Elements through the shared InspectorFactory into a MultiInspectable. The
 * first test checks that one selected JButton gives one inspectable targeting that very button
 * with a text property, and that an empty selection gives none. The second checks that the same
 * two Kept beans in either order give equal MultiInspectables with equal hash codes. That holds
 * because Factory answers for Kept beans and caches one inspectable per bean.
 */
package oracle.ide.inspector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.IdentityHashMap;
import java.util.Map;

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
    // Element is implemented by a lambda, so getData returns the button.
    context.setSelection(new Element[] { () -> bean });
    MultiInspectable inspectable = InspectorFactory.getInstance().getMultiInspectable(context);
    assertEquals(1, inspectable.getSize());
    assertSame(bean, inspectable.getInspectable(0).getTarget());
    // A non-negative index shows that the merged model found the JButton's text property.
    assertTrue(inspectable.getPropertyModel().getPropertyIndex("text") >= 0);

    // getMultiInspectable returns null only for a null context, so an empty selection must give an
    // empty MultiInspectable.
    context.setSelection(new Element[0]);
    assertEquals(0, InspectorFactory.getInstance().getMultiInspectable(context).getSize());
  }

  @Test
  void sameInspectablesInAnotherOrderAreEqualAndHashAlike() {
    Ide.startup();
    // Kept beans are answered by Factory below, so both orders reuse the same cached inspectable
    // for each bean.
    Kept a = new Kept(), b = new Kept();
    MultiInspectable ab = multi(a, b), ba = multi(b, a);
    // ab holds a then b and ba holds b then a; equality and hashing must not depend on that order.
    assertEquals(ab, ba);
    assertEquals(ab.hashCode(), ba.hashCode());
  }

  private static MultiInspectable multi(Object... beans) {
    Element[] selection = new Element[beans.length];
    for (int i = 0; i < beans.length; i++) {
      Object bean = beans[i];
      selection[i] = () -> bean;
    }
    Context context = new Context();
    context.setSelection(selection);
    return InspectorFactory.getInstance().getMultiInspectable(context);
  }

  public static class Kept {
    private String name = "k";
    public String getName() { return name; }
    public void setName(String v) { name = v; }
  }

  /** The other extension's factory, registered under inspectable-factories: it keeps one inspectable per bean. */
  public static class Factory extends InspectorFactory {
    /**
     * An identity map, so each Kept instance gets its own inspectable even if two beans compare
     * equal; entries are never removed.
     */
    private final Map<Object, Inspectable> kept = new IdentityHashMap<>();

    @Override
    public Inspectable getInspectable(Context context, Element element) {
      // Returning null lets the shared factory try the other registered factories and then fall
      // back to its own DefaultInspectable.
      if (element == null || !(element.getData() instanceof Kept)) {
        return null;
      }
      return kept.computeIfAbsent(element.getData(), bean -> {
        // The inspectable gets a copy of the context narrowed to this one element, as the shared
        // factory does for its fallback.
        Context c = new Context(context);
        c.setSelection(new Element[] { element });
        Inspectable inspectable = new DefaultInspectable();
        inspectable.setContext(c);
        return inspectable;
      });
    }
  }
}
