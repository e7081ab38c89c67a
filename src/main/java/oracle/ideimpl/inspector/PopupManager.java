package oracle.ideimpl.inspector;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;

/**
 * Manage tooltips and other popups related to the Property Inspector
 */
public class PopupManager implements AWTEventListener {

  /**
   * Private constructor plus this instance keep a single listener; install currently registers
   * nothing.
   */
  private static final PopupManager INSTANCE = new PopupManager();

  //------------------------------------------------------------------
  // Currently installs nothing.
  public static void install() {
  }

  //------------------------------------------------------------------
  // Events are currently ignored.
  @Override
  public void eventDispatched(AWTEvent ev) {
  }

  private PopupManager() {
  }
}
