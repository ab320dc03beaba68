/*
 * Base saved state whose only content is a parent Parcelable, with emptyState as the shared marker
 * for having no parent. emptyState writes a null parent, and CREATOR reads a null parent back as
 * emptyState, so a round trip returns the same shared object.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
   public static final AbsSavedState emptyState = new AbsSavedState() {};
   public static final Parcelable.Creator<AbsSavedState> CREATOR = new StateCreator(0);
   public final Parcelable superState;

   public AbsSavedState() {
      this.superState = null;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   public AbsSavedState(Parcel parcel, ClassLoader loader) {
      Parcelable restored = parcel.readParcelable(loader);
      // A null read from the parcel becomes emptyState, so superState is never null after this
      // constructor.
      if (restored == null) {
         restored = emptyState;
      }

      this.superState = restored;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.superState, flags);
   }

   public AbsSavedState(Parcelable superState) {
      if (superState == null) {
         throw new IllegalArgumentException("superState must not be null");
      }

      // null is rejected, but passing emptyState stores null, the same value emptyState holds, so
      // writeToParcel emits a null parent for both.
      this.superState = superState == emptyState ? null : superState;
   }
}
