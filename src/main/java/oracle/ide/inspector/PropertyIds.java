/*
 * Keeps a snapshot of a property model, namely each row's property ID, hidden flag and writable
 * flag, and later tells whether a model still matches that snapshot. update must be called before
 * isMatching can return true. A model matches only when it has the same row count and, for every
 * row, it accepts the stored ID at that row and reports the same hidden and writable values. The
 * three lists are filled together and are indexed by row.
 */
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.inspector.PropertyModel;

final class PropertyIds {
  void update(PropertyModel propertyModel) {
    if (propertyModel == null) {
      throw new IllegalArgumentException("Property model should not be null");
    }
    // The snapshot is replaced as a whole, and the flag tells isMatching that a snapshot exists.
    this.updated = true;
    propertyIds.clear();
    hiddenStatus.clear();
    writableStatus.clear();
    populatePropertyIds(propertyModel);
  }

  boolean isMatching(PropertyModel propertyModel) {
    if (propertyModel == null) {
      return false;
    }
    if (!updated) {
      return false;
    }
    // Compares counts before any row check, so a snapshot of 5 rows against a model of 6 rows
    // fails at once.
    int propertyCount = this.propertyIds.size();
    if (propertyCount != propertyModel.getRowCount()) {
      return false;
    }
    // Returns false at the first row that differs in ID, hidden flag or writable flag.
    for (int row = 0; row < propertyCount; row++) {
      final Object propertyId = this.propertyIds.get(row);
      if (!propertyModel.isMatchingPropertyID(propertyId, row)) {
        return false;
      }
      if (!hiddenMatch(row, hidden(propertyModel, row))) {
        return false;
      }
      if (!writableMatch(row, writable(propertyModel, row))) {
        return false;
      }
    }
    return true;
  }

  private boolean hiddenMatch(final int row,
                              final boolean newHiddenValue) {
    final Boolean currentHiddenValue = this.hiddenStatus.get(row);
    if (currentHiddenValue == null) {
      return false;
    }
    return newHiddenValue == currentHiddenValue;
  }

  private boolean writableMatch(final int row,
                                final boolean newWritableValue) {
    final Boolean currentWritableValue = this.writableStatus.get(row);
    if (currentWritableValue == null) {
      return false;
    }
    return newWritableValue == currentWritableValue;
  }

  private boolean hidden(final PropertyModel propertyModel,
                         final int row) {
    return propertyModel.getBooleanData(PropertyModel.COLUMN_IS_HIDDEN, row);
  }
  
  private boolean writable(final PropertyModel propertyModel,
                         final int row) {
    return propertyModel.isPropertyWritable(row);
  }

  private void populatePropertyIds(final PropertyModel propertyModel) {
    final int count = propertyModel.getRowCount();
    for (int row = 0; row < count; row++) {
      this.propertyIds.add(propertyModel.getPropertyID(row));
      this.hiddenStatus.add(hidden(propertyModel, row));
      this.writableStatus.add(writable(propertyModel, row));
    }
  }

  /**
   * Filled in row order by populatePropertyIds, so index i in each of the three lists describes
   * row i.
   */
  private final List<Object> propertyIds = new ArrayList<Object>();
  private final List<Boolean> hiddenStatus = new ArrayList<Boolean>();
  private final List<Boolean> writableStatus = new ArrayList<Boolean>();
  private boolean updated;
}
