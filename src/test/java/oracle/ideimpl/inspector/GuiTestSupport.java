package oracle.ideimpl.inspector;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.ide.Ide;

/**
 * Helpers for the GUI tests: the host is started once, work runs on the event thread, and the
 * components of a window are found and typed into as a user would.
 */
final class GuiTestSupport {
  static {
    // refreshes run at once, so a selection shows without waiting for the timer
    System.setProperty("inspector.refresh.delay", "0");
    // Runs once, on first use of this class, and only after the delay property above is set.
    Ide.startup();
  }

  /** Starts the host once and shows its main frame, where the windows dock. */
  static void start() throws Exception {
    onEdt(() -> {
      if (!Ide.getMainWindow().isVisible()) {
        Ide.getMainWindow().setSize(900, 600);
        Ide.getMainWindow().setVisible(true);
      }
    });
  }

  /**
   * Runs the work on the event thread and waits for it. Any exception it throws, checked or not,
   * is rethrown here as it is. Must not be called from the event thread, where invokeAndWait
   * throws.
   */
  static <T> T onEdt(Callable<T> work) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(work.call());
      } catch (Exception e) {
        failure.set(e);
      }
    });
    if (failure.get() != null) {
      throw failure.get();
    }
    return result.get();
  }

  /**
   * An exception from this work reaches the caller wrapped in an InvocationTargetException, not as
   * it is.
   */
  static void onEdt(Runnable work) throws Exception {
    SwingUtilities.invokeAndWait(work);
  }

  /** Lets the event queue run what earlier events posted. */
  static void flush() throws Exception {
    // Three round trips, so events posted by events posted by earlier events also run. Longer
    // chains are not waited for.
    for (int i = 0; i < 3; i++) {
      SwingUtilities.invokeAndWait(() -> { });
    }
  }

  /**
   * Depth first, the root itself included, and children in their container's order.
   */
  static <T extends Component> List<T> findAll(Component root, Class<T> type, Predicate<T> test) {
    List<T> found = new ArrayList<>();
    collect(root, type, test, found);
    return found;
  }

  static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
    List<T> found = findAll(root, type, test);
    // Null when nothing matches; otherwise the first match in findAll's order.
    return found.isEmpty() ? null : found.get(0);
  }

  private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> test, List<T> found) {
    if (type.isInstance(c) && test.test(type.cast(c))) {
      found.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container)c).getComponents()) {
        collect(child, type, test, found);
      }
    }
  }

  /** Gives the component the keyboard focus, as a click would. */
  static void focus(Component component) throws Exception {
    // Focus arrives asynchronously, so it retries up to 100 times 20 ms apart, about two seconds.
    // It sleeps, so it must be called off the event thread.
    for (int i = 0; i < 100 && !component.isFocusOwner(); i++) {
      onEdt(() -> component.requestFocusInWindow());
      Thread.sleep(20);
    }
    if (!component.isFocusOwner()) {
      throw new IllegalStateException("no focus for " + component);
    }
  }

  /** Replaces the text with what a user types, key by key. */
  static void type(JTextComponent field, String text) {
    // Selecting all first makes the first typed character replace the old text.
    field.selectAll();
    for (char ch : text.toCharArray()) {
      int code = KeyEvent.getExtendedKeyCodeForChar(ch);
      long when = System.currentTimeMillis();
      key(field, new KeyEvent(field, KeyEvent.KEY_PRESSED, when, 0, code, ch));
      // A KEY_TYPED event must carry VK_UNDEFINED as its key code, or the constructor throws.
      key(field, new KeyEvent(field, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, ch));
      key(field, new KeyEvent(field, KeyEvent.KEY_RELEASED, when, 0, code, ch));
    }
  }

  static void press(Component component, int keyCode) {
    // Sends only a press, with no typed or released event.
    key(component, new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                                         keyCode, KeyEvent.CHAR_UNDEFINED));
  }

  /** Delivers a key event to the component as if it had the focus. */
  static void key(Component component, KeyEvent event) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(component, event);
  }

  private GuiTestSupport() {
  }
}
