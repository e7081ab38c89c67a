/*
 * Tracks the IDE objects behind one inspector target as an Observer and turns their events into
 * InspectorWindowImpl calls. Subjects live in one of two lists: plain targets, watched for renames
 * and closes, and hot targets, whose other updates also refresh the pinned target while the window
 * is visible. A rename updates the window's URL mapping and moves monitoring to the renamed
 * subject; a close clears the window and detaches from every subject through reset.
 */
package oracle.ideimpl.inspector;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.cmd.RenameMessage;
import oracle.ide.model.Locatable;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.Assert;

/**
 * Monitor watches the objects corresponding to a single target and 
 * kicks off model updates when anything in the target changes.
 */
final class TargetMonitor
  implements Observer
{
  private final List<Subject> targets = new ArrayList<Subject>();
  /**
   * Subjects monitored with notify set; a subject is moved here from targets and is not added
   * twice.
   */
  private final List<Subject> hotTargets = new ArrayList<Subject>();
  private final InspectorWindowImpl inspectorWindow;

  private String title;

  TargetMonitor(
      InspectorWindowImpl inspectorWindow)
  {
    this.inspectorWindow = inspectorWindow;
  }

  /*
   * Disconnect all our targets.
   */
  void reset()
  {
    for (Subject s : targets)
      s.detach(this);

    targets.clear();

    for (Subject s : hotTargets)
      s.detach(this);

    hotTargets.clear();
    
    title = null;
  }

  /*
   * Return the title for this target.
   */
  String title()
  {
    return title;
  }

  /*
   * Set the title for this target.
   */
  void title(String title)
  {
    this.title = title;
  }

  /*
   * Is anything currently being monitored?
   *
   * @return true if there are objects being monitored. False otherwise.
   */
  boolean isMonitoring()
  {
    return targets.size() > 0 || hotTargets.size() > 0;
  }

  void monitor(Subject target)
  {
    monitor(target, false);
  }

  void monitor(Subject target, boolean notify)
  {
    if (target != null)
    {
      if (notify)
      {
        // A subject first monitored plainly is removed from targets so it is held only as hot.
        if (targets.contains(target))
          targets.remove(target);

        if (!hotTargets.contains(target))
          hotTargets.add(target);
      }
      else
      {
        // A subject already hot stays hot; a plain monitor call does not demote it.
        if (!hotTargets.contains(target))
          targets.add(target);
      }

      // attach runs on every call, including for a subject already held in a list.
      if (target != null)
        target.attach(this);
    }
  }

  /* (non-Javadoc)
   * @see oracle.ide.model.Observer#update(java.lang.Object, oracle.ide.model.UpdateMessage)
   */
  public void update(Object observed, UpdateMessage msg)
  {
    if (msg.getMessageID() == UpdateMessage.OBJECT_RENAMED)
    {
      List list = msg.getAddObjects();
      Subject subject = null;
      URL oldURL = null;
      // The new subject comes from the message's added objects if there are any; then no old URL
      // is known and the URL update below is skipped.
      if (!list.isEmpty())
      {
        subject = (Subject)list.get(0);
      }
      else
      {
        subject = RenameMessage.getRenamedNode(msg);
        if (subject != null)
        {
          try
          {
            oldURL = (URL)msg.getModifyObjects().get(0);
          }
          catch (Exception e)
          {
            Assert.printStackTrace(e);
          }
        }
        else
        {
          // With no renamed node, the observed subject itself is taken as renamed, and the old URL
          // is the first modify object.
          subject = (Subject)observed;
          try
          {
            oldURL = (URL)msg.getModifyObjects().get(0);
          }
          catch (Exception e)
          {
            Assert.printStackTrace(e);
          }
        }
      }
      if (oldURL != null && subject instanceof Locatable)
      {
        URL url = ((Locatable)subject).getURL();
        // Check URL identity before equality.
        if ((url != oldURL) && (!url.equals(oldURL)))
          inspectorWindow.updateURL(url, oldURL);
      }
      // If the renamed subject is not yet a plain target, the observed one is dropped and the new
      // one is watched in its place.
      if (!targets.contains(subject))
      {
        targets.remove(observed);
        monitor(subject);
      }

      if (inspectorWindow.isVisible())
        inspectorWindow.restorePinTarget(false);
    }
    else if (msg.getMessageID() == UpdateMessage.OBJECT_CLOSING)
    {
      // nothing to do until the object is closed
    }
    else if (msg.getMessageID() == UpdateMessage.OBJECT_CLOSED)
    {
      // The window's URLs and pins are dropped before reset detaches this monitor, and the window
      // is cleared last.
      inspectorWindow.disposeURLs();
      inspectorWindow.clearPinTargets();
      reset();
      inspectorWindow.clear();
    }
    else if (inspectorWindow.isVisible() && hotTargets.contains(observed))
    {
      // Any other message refreshes the pin only when it comes from a hot target and the window is
      // visible.
      inspectorWindow.restorePinTarget(false);
    }
  }
}
