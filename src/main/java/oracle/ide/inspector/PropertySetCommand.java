package oracle.ide.inspector;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.SelectionModel;
import oracle.ide.controller.Command;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.resource.IdeArb;
import oracle.ide.view.View;

/**
 * Undoable command that sets one property, identified by id and column, on every model in a
 * multi-selection; doit and undo both swap the stored value arrays, so each call reverses the
 * previous one.
 */
public class PropertySetCommand extends Command
{
	/**
	 * Creates new PropertySetCommand
	 */
	public PropertySetCommand(SelectionModel selection, Object id, int col, Object data)
	{
		super(45, 0, NAME);
		this.selection = selection;
		this.id = id;
		this.col = col;
		
		// ready the old and new values
		int count = selection.getSelectedItemCount();
		oldValues = new Object[count];
		newValues = new Object[count];
		
		// get the property name
		if (count > 0) {
			PropertyModel firstModel = (PropertyModel) selection.getSelectedItem(0);
			// The name is taken from the first selected model only; if it has no such property,
			// propName stays null and the change events carry null old and new values.
			int row = firstModel != null ? firstModel.getPropertyIndex(id) : -1;
			if (row >= 0) {
				propName = firstModel.getPropertyName(row);
				propDisplayName = firstModel.getPropertyDisplayName(row);
			}
		}
		
		// set the new and old values for the property
		for (int ii = 0; ii < count; ++ii) {
			PropertyModel pm = (PropertyModel) selection.getSelectedItem(ii);
			// The constructor stores the incoming value in oldValues and the current value in
			// newValues because doit swaps the arrays before applying, so the first doit applies
			// data.
			oldValues[ii] = data;
			newValues[ii] = pm.getPropertyByID(col, id);
		}
	}
	
	/** Do (or redo) the command. */
	public int doit() throws Exception
	{
		int count = selection.getSelectedItemCount();
		// Swapping first makes redo and undo the same operation; oldValues then holds the values
		// that were in place before this call, for rollback.
		Object[] temp = oldValues;
		oldValues = newValues;
		newValues = temp;
		int ii = 0;
		try {
			for (ii = 0; ii < count; ++ii)
			{
				PropertyModel pm = (PropertyModel)selection.getSelectedItem(ii);
				pm.setPropertyByID(col, id, newValues[ii]);
			}
		} catch (ThreadDeath td) {
			throw td;
		} catch (Throwable t) {
			// Some error occurred, we'll undo what we've done
			for (int jj = 0; jj < ii; ++jj)
			{
				try {
					PropertyModel pm = (PropertyModel)selection.getSelectedItem(jj);
					pm.setPropertyByID(col, id, oldValues[jj]);
				}
				catch (ThreadDeath td) { throw td; }
				catch (Throwable t2) { }
			}
			// Checked exceptions are wrapped as IllegalArgumentException so callers see an
			// unchecked error; ThreadDeath is always rethrown untouched.
			throw t instanceof RuntimeException ? (RuntimeException)t :
				new IllegalArgumentException(t.getLocalizedMessage());
		}
		sendUpdates();
		return 0;
	}

	/**
	 * Send updates to the affected nodes.
	 */
	protected void sendUpdates() {
		Element[] objects = context.getSelection();
		// modelSet maps inspector index i to a selection offset, so oldValues[i] and newValues[i]
		// pair with objects[offset].
		Integer[] modelSet = InspectorContext.getInspectableOffsets(context);
		View origin = context.getView();
		// For an xml node, we send the updates here
		if (null != objects && objects.length > 0 && objects[0] instanceof Subject) {
			for (int i = 0; i < modelSet.length; ++i) {
				int offset = modelSet[i];
				if (!(objects[offset] instanceof Subject)) {
					continue;
				}
				UpdateMessage msg = new UpdateMessage(UpdateMessage.PROPERTY_SET, origin);
				Subject subject = (Subject)objects[offset];
				PropertyChangeEvent event = new PropertyChangeEvent(subject, propName,
							propName != null ? oldValues[i] : null, propName != null ? newValues[i] : null);
				msg.getModifyObjects().add(event);
				subject.notifyObservers(subject, msg);
			}
		} else if (context.getNode() != null) {
			// for a normal node, we only delegate to the doc Subject (which is the Node)
			UpdateMessage msg = new UpdateMessage(UpdateMessage.PROPERTY_SET, origin);
			Subject subject = context.getNode();
			for (int i = 0; i < modelSet.length; ++i) {
				int offset = modelSet[i];
				PropertyChangeEvent event = new PropertyChangeEvent(objects[offset], propName,
							propName != null ? oldValues[i] : null, propName != null ? newValues[i] : null);
				msg.getModifyObjects().add(event);
			}
			subject.notifyObservers(subject, msg);
		}
	}

	/** Undo the command. */
	public int undo() throws Exception
	{
		// Clearing the view means undo updates carry a null origin, so the originating view
		// refreshes too.
		context.setView(null);
		return doit();
	}
	
	/**
	 * Returns an array of Node objects which may potentially be affected
	 * by the command. An empty array is returned if there are no such nodes.
	 * 
	 * @return an array containing the nodes affected
	 */
	public synchronized Node[] getAffectedNodes() {
		if (this.nodes == null) {
			if (context.getNode() == null) {
				// fetch the affected nodes, if there are any.
				Element[] objects = context.getSelection();
				// Only multi-selections whose first element is a Subject report affected nodes;
				// the result is computed once and cached.
				if (objects != null && objects.length > 1 && objects[0] instanceof Subject) {
					ArrayList selectedNodes = new ArrayList();
					Integer[] modelSet = InspectorContext.getInspectableOffsets(context);
					for (int i = 0; i < modelSet.length; ++i) {
						int offset = modelSet[i];
						if (objects[offset] instanceof Node) {
							selectedNodes.add((Node)objects[offset]);
						}
					}
					this.nodes = new Node[selectedNodes.size()];
					selectedNodes.toArray(this.nodes);
				} else {
					this.nodes = new Node[0];
				}
			} else {
				this.nodes = new Node[0];
			}
		}
		return this.nodes;
	}

	public String getName() {
		// Falls back to the generic command name when the property could not be resolved.
		return propDisplayName != null ? propDisplayName : NAME;
	}
	
	
	private static final String NAME = IdeArb.getString(168);
	private SelectionModel selection;
	private Object id;
	private int col;
	private String propName;
	private String propDisplayName;
	private Object[] newValues;
	private Object[] oldValues;
	private Node[] nodes;
}
