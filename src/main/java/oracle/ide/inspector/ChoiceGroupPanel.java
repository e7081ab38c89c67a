/*
 * Renders a choice group as a row of radio buttons above a card panel that holds one page per
 * choice. The constructor walks the group's children. For each Choice it builds a GridBag page of
 * display-group panels, and it registers the choice (button plus page) only when at least one of
 * those panels has content. The first registered choice is selected and shown without notifying
 * anyone. Later clicks ask the optional ChoiceSelector to deactivate the current id and activate
 * the new one, and a PropertyVetoException keeps the old selection. The shared constraints field
 * carries the row counter while one page is built, so pages are built one at a time.
 */
package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.ide.inspector.layout.Choice;
import oracle.ide.inspector.layout.ChoiceGroup;
import oracle.ide.inspector.layout.ChoiceSelector;
import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;

/**
 *  The ChoiceGroupPanel is responsible for rendering a ChoiceGroup element
 *  as a user interface component. The radio button choices are listed
 *  in order, each with the title text from its corresponding {@link Choice}.
 *
 *  The Choice panels are added to a card layout and shown
 *  as the user changes the radio button selection. Each choice displays
 *  its elements as a list of {@link DisplayGroup}s.
 */
final class ChoiceGroupPanel extends JPanel {
    /**
     * Shared with cardPanel; refresh switches pages through it by choice id, which is also the
     * page's component name.
     */
    private final CardLayout cardLayout =
                                new CardLayout();
    private final JPanel cardPanel =
                                new JPanel(cardLayout);
    private final ButtonGroup buttonGroup =
                                new ButtonGroup();
    /**
     * Button row at the top of the panel; each radio button is followed by an 8 pixel strut.
     */
    private final Box choiceBox =
                                Box.createHorizontalBox();
    /**
     * Choice id to page; an entry is put before the matching button is created, so every button's
     * id has a page.
     */
    private final Map<String, JPanel> panels =
                                new HashMap<String, JPanel>();
    /**
     * May be null, in which case selection switches without any notification.
     */
    private final ChoiceSelector selector;
    /**
     * Id of the page currently shown; passed to onDeactivate when the user picks another choice.
     */
    private String selectedChoiceId;
    /**
     * The button re-selected when the selector vetoes a switch.
     */
    private JRadioButton selectedButton;
    /**
     * True once any choice has produced content; read through hasContent().
     */
    private boolean hasContent;
    /**
     * Reset by initialConstraints at the start of each page; gridy advances as panels are added.
     */
    private GridBagConstraints constraints;

    ChoiceGroupPanel(final ChoiceGroup choiceGroup,
                     final Properties properties,
                     final Orientation orientation) {
      super(new BorderLayout());
      selector = choiceGroup.getChoiceSelector();
      cardPanel.setVisible(true);
      add(choiceBox, BorderLayout.PAGE_START);
      add(Box.createVerticalStrut(5), BorderLayout.PAGE_END);
      add(cardPanel, BorderLayout.PAGE_END);
      // Runs last, so the fields and the border layout are ready before pages and buttons are
      // added.
      render(choiceGroup, properties, orientation);
    }

    private void render(final ChoiceGroup choiceGroup, 
                        final Properties properties, 
                        final Orientation orientation) {                        
      // Children that are not Choice are ignored; the order of the choices gives the order of the
      // buttons.
      for (final Element child: choiceGroup.getChildren()) {
        if (isChoice(child)) {
          addChoice((Choice)child, properties, orientation);
        }
      }
    }

    private boolean isChoice(final Element e) {
      return (e instanceof Choice);
    }
    
    /**
     * Consecutive loose children are collected into an implicit group, and each DisplayGroup
     * becomes its own panel. For example, children [a, b, DG1, c] yield panels for [a, b], DG1 and
     * [c], in that order.
     */
    private void addChoice(final Choice choice, 
                           final Properties properties, 
                           final Orientation orientation) {
      // Local flag for this choice only; it shadows the field and is merged into it further down.
      boolean hasContent = false;
      List<Element> currentDisplayGroup = null;
      final JPanel choicePanel = new JPanel(new GridBagLayout());
      constraints = RenderingUtils.initialConstraints();      
      for (Element child: choice.getChildren()) {
        if (!(child instanceof DisplayGroup)) {
          if (null == currentDisplayGroup) {
            currentDisplayGroup = new ArrayList<Element>();
          }
          currentDisplayGroup.add(child);
        }
        else {          
          // The pending implicit group must be flushed before the DisplayGroup so document order
          // is kept. The add call comes first, so every group is added.
          hasContent = addDisplayGroupToPanel(currentDisplayGroup, choicePanel, properties, orientation) || hasContent;
          // Cleared so the next loose child starts a fresh implicit group.
          currentDisplayGroup = null;
          hasContent = addDisplayGroupToPanel((DisplayGroup)child, choicePanel, properties, orientation) || hasContent;          
          constraints.gridy++;
        }
      }
      // Flushes loose children that follow the last DisplayGroup; this is a no-op when the list is
      // null.
      hasContent = addDisplayGroupToPanel(currentDisplayGroup, choicePanel, properties, orientation) || hasContent;
      // Vertical glue with weighty 1.0 takes the leftover height, so the groups pack at the top of
      // the page.
      constraints.gridy = GridBagConstraints.RELATIVE;
      constraints.gridheight = GridBagConstraints.REMAINDER;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weighty = 1.0;
      choicePanel.add(Box.createVerticalGlue(), constraints);
      this.hasContent = this.hasContent || hasContent;
      // A choice without any content gets neither a button nor a page.
      if (hasContent) {
        addChoice(choice.getID(), choice.getTitle(), choicePanel, properties);
      }
    }
      
    /**
     * A null list means there were no pending loose children, so nothing is added and false is
     * returned.
     */
    private boolean addDisplayGroupToPanel(final List<Element> displayGroup, 
                                           final JPanel panel, 
                                           final Properties properties, 
                                           final Orientation orientation) {
      if (null == displayGroup) {
        return false;
      }
      DisplayGroupPanel displayGroupPanel = 
        DisplayGroupPanelFactory.createDisplayGroupPanel(displayGroup, 
                                                         properties, 
                                                         orientation);
      return addDisplayGroupPanel(displayGroupPanel, panel);
    }
    
    private boolean addDisplayGroupToPanel(final DisplayGroup displayGroup, 
                                           final JPanel panel, 
                                           final Properties properties, 
                                           final Orientation orientation) {
      if (null == displayGroup) {
        return false;
      }
      DisplayGroupPanel displayGroupPanel = 
        DisplayGroupPanelFactory.createDisplayGroupPanel(displayGroup, 
                                                         properties, 
                                                         orientation);
      return addDisplayGroupPanel(displayGroupPanel, panel);
    }
    
    /**
     * Panels without content are dropped and take no row; true only when the panel was added and
     * gridy advanced.
     */
    private boolean addDisplayGroupPanel(final DisplayGroupPanel displayGroupPanel, final JPanel parent) {
      if (!displayGroupPanel.hasContent()) {
        return false;
      }
      parent.add(displayGroupPanel, constraints);
      constraints.gridy++;
      return true;
    }

    private void addChoice(final String id,
                           final String title,
                           final JPanel choicePanel,
                           final Properties properties) {                           
      // The page takes this panel's background and the id as its name, which refresh uses as the
      // card key.
      choicePanel.setBackground(getBackground());
      choicePanel.setName(id);
      panels.put(id, choicePanel);
      final JRadioButton choice =
                           newChoice(id, title, properties);
      // A count of zero means this is the first registered choice: it is selected and shown
      // directly, with no selector call.
      if (buttonGroup.getButtonCount() == 0) {
        choice.setSelected(true);
        selectedButton = choice;
        refresh(choicePanel);
      }
      // Calls the private add(JRadioButton), which puts the button into the group and the row.
      add(choice);
    }

    private JRadioButton newChoice(final String id,
                                   final String title,
                                   final Properties properties) {
      final JRadioButton choice =
                           new JRadioButton(title);
      choice.addActionListener(new AbstractAction() {
                                 public void actionPerformed(final ActionEvent e) {
                                   // Guard for ids without a page; the listener then does nothing.
                                   if (!panels.containsKey(id)) {
                                     return;
                                   }
                                   // A veto from the selector cancels the switch: the card and
                                   // selectedChoiceId stay unchanged, and so does the selected button.
                                   try {
                                     notifyChoiceSelector(id, properties);
                                   }
                                   catch (PropertyVetoException pve) {
                                     // The ButtonGroup has already moved the selection to the
                                     // clicked button, so the previous one is selected again.
                                     selectedButton.setSelected(true);
                                     return;
                                   }
                                   // Reached only when neither selector call threw.
                                   selectedButton = choice;
                                   refresh(panels.get(id));
                                 }
                               });
      choice.setBackground(getBackground());
      return choice;
    }

    /**
     * The page is added to the card panel when it is first shown, keyed by its name, and the shown
     * id is recorded.
     */
    private void refresh(final JPanel panel) {
      final String id = panel.getName();
      cardPanel.add(panel, id);
      cardLayout.show(cardPanel, id);
      selectedChoiceId = id;
    }

    private void notifyChoiceSelector(final String activatedChoiceId, final Properties properties) 
    throws PropertyVetoException {
      if (null == selector) {
        return;
      }
      // Deactivation runs before activation; if onActivate vetoes, onDeactivate has already run
      // for the old id.
      selector.onDeactivate(properties.model(), selectedChoiceId);
      selector.onActivate(properties.model(), activatedChoiceId);
    }

    private void add(final JRadioButton choice) {
      // The ButtonGroup makes the buttons mutually exclusive.
      buttonGroup.add(choice);
      choiceBox.add(choice);
      choiceBox.add(Box.createHorizontalStrut(8));
    }
    
    boolean hasContent() {
      return hasContent;
    }
    
    public void setBackground(final Color bg) {
      super.setBackground(bg);
      // Only direct children of the two listed types receive the new color.
      for (Component c: getComponents()) {
        if (c instanceof DisplayGroupPanel || c instanceof ChoiceGroupPanel) {
          c.setBackground(bg);
        }
      }
    }
}
