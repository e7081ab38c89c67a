package oracle.ideimpl.inspector;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Box;

import oracle.ide.controls.Toolbar;
import oracle.ideimpl.docking.AutoExpandListener;

/**
 *  The toolbar of the Property inspector.
 */
final class InspectorToolbar extends Toolbar
{
    // Container for custom toolbar buttons. Once the layout is sealed,
    // components added to the toolbar go into this container instead.
    final Toolbar customToolbarButtonsContainer;

    // a glue to extend containers to the whole size of a toolbar
    final Component horizontalGlue;

    AutoExpandListener autoExpandListener;

    private boolean layoutSealed;

    /**
     * Once sealed, components added or removed go to customToolbarButtonsContainer instead of the
     * toolbar itself.
     */
    InspectorToolbar()
    {
        customToolbarButtonsContainer = new Toolbar();
        horizontalGlue                = Box.createHorizontalGlue();
    }

    void unsealLayout()
    {
        layoutSealed = false;
    }
    void sealLayout()
    {
        layoutSealed = true;
    }

    public Component add(Component comp)
    {
        // The container itself must bypass the redirect, or adding it while sealed would add it to
        // itself.
        if( !layoutSealed ||                               // not sealed yet
             customToolbarButtonsContainer == comp )       // need to add custom toolbar container itself
        {
            return super.add(comp);
        }
        else // sealed
        {
            return customToolbarButtonsContainer.add(comp);
        }
    }
    /**
     * removeAll clears both levels whatever the seal state.
     */
    public void removeAll()
    {
        super.removeAll();
        customToolbarButtonsContainer.removeAll();
    }
    /**
     * While sealed, removal touches only the custom container, so earlier fixed components cannot
     * be removed until unsealLayout().
     */
    public void remove(Component comp)
    {
        if( !layoutSealed )                                // not sealed yet
        {
            super.remove(comp);
        }
        else // sealed
        {
            customToolbarButtonsContainer.remove(comp);
        }
    }

    public synchronized void addMouseListener(MouseListener l)
    {
        updateAutoExpandListener(l);

        super.addMouseListener(l);
    }

    /**
     * A method to ensure there is a auto-expand listener added to some inner
     * containers if the listener belongs an auto-expander.
     */
    private void updateAutoExpandListener(MouseListener listener) 
    {
        // Any other mouse listener leaves the reference, so a later removal still matches it.
        if ( !(listener instanceof AutoExpandListener) )
        {
            return;
        }

        autoExpandListener = (AutoExpandListener) listener;

        // Add the AutoExpandListener to some containers of the InspectorWindow
        // toolbar as well to support auto-expansion for the entire toolbar.

        addAutoExpandListenerTo(
            customToolbarButtonsContainer,
            horizontalGlue);
    }

    /**
     * Each component gets the listener as both mouse and motion listener. Both removal paths must
     * run to detach it fully.
     */
    private void addAutoExpandListenerTo(Component... components)
    {
        for (Component c : components)
        {
            c.addMouseListener(autoExpandListener);
            c.addMouseMotionListener(autoExpandListener);
        }
    }

    public synchronized void removeMouseListener(MouseListener l)
    {
        super.removeMouseListener(l);

        if (l == autoExpandListener)
        {
            removeAutoExpandListenerAsMouseListenerFrom(
                customToolbarButtonsContainer,
                horizontalGlue);
        }
    }

    public synchronized void removeMouseMotionListener(MouseMotionListener l)
    {
        super.removeMouseMotionListener(l);

        if (l == autoExpandListener)
        {
            removeAutoExpandListenerAsMouseMotionListenerFrom(
                customToolbarButtonsContainer,
                horizontalGlue);
        }
    }

    private void removeAutoExpandListenerAsMouseListenerFrom(Component... components)
    {
        for (Component c : components)
        {
            c.removeMouseListener(autoExpandListener);
        }
    }

    private void removeAutoExpandListenerAsMouseMotionListenerFrom(Component... components)
    {
        for (Component c : components)
        {
            c.removeMouseMotionListener(autoExpandListener);
        }
    }

    // It needs a separate call to re-add horizontal glue
    // after unsealLayout() to restore previous toolbar state.
    void addHorizontalGlue()
    {
        // Goes through add(), so while sealed the glue lands in the custom container rather than
        // the toolbar.
        add(horizontalGlue);
    }
}
