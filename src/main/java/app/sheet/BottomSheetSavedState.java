/*
 * Saves five bottom sheet settings so they survive a save and restore through a Parcel. One
 * constructor copies them from a BottomSheetBehavior at save time, writeToParcel writes them after
 * the superState, and the Parcel constructor reads them back in the same order.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.q3_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.state.NestedSavedState;

public final class BottomSheetSavedState extends NestedSavedState {

  public final int    peekHeight;
  public final int    state;
  public final boolean hideable;
  public final boolean skipCollapsed;
  public final boolean fitToContents;

  public static final Parcelable.Creator<BottomSheetSavedState> CREATOR =
      new q3_2(11);

  public BottomSheetSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    this.peekHeight = source.readInt();
    this.state = source.readInt();
    // Booleans are stored as the ints 1 or 0, and any int other than 1 reads back as false.
    this.hideable = source.readInt() == 1;
    this.skipCollapsed = source.readInt() == 1;
    this.fitToContents = source.readInt() == 1;
  }

  public BottomSheetSavedState(AbsSavedState superState, BottomSheetBehavior b) {
    super(superState);
    this.peekHeight = b.F;
    this.state = b.d;
    this.hideable = b.b;
    this.skipCollapsed = b.C;
    this.fitToContents = b.D;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Keep this write order in step with the reads in the Parcel constructor: the superState, the
    // two ints, then the three flags.
    out.writeParcelable(superState, flags);
    out.writeInt(this.peekHeight);
    out.writeInt(this.state);
    out.writeInt(this.hideable ? 1 : 0);
    out.writeInt(this.skipCollapsed ? 1 : 0);
    out.writeInt(this.fitToContents ? 1 : 0);
  }
}
