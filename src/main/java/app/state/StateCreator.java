/*
 * Parcelable creator with two behaviours picked by kind. Both createFromParcel forms do the same
 * work, the one-argument form with a null class loader and the other with the loader it is given,
 * and newArray returns an array of the type that kind produces.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

/**
 * kind 0 restores the shared empty state. Any other kind builds a Toolbar.SavedState from the parcel.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
   public final int kind;

   public StateCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      switch(this.kind) {
      case 0:
         // Kind 0 accepts only a parcel whose next parcelable is null, as emptyState writes it,
         // and returns the shared instance; any other value throws IllegalStateException.
         if (parcel.readParcelable((ClassLoader)null) != null) {
            throw new IllegalStateException("superState must be null");
         }

         return AbsSavedState.emptyState;
      default:
         return new Toolbar.SavedState(parcel, (ClassLoader)null);
      }
   }

   @Override
   public Object createFromParcel(Parcel parcel, ClassLoader loader) {
      switch(this.kind) {
      case 0:
         if (parcel.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
         }

         return AbsSavedState.emptyState;
      default:
         return new Toolbar.SavedState(parcel, loader);
      }
   }

   @Override
   public Object[] newArray(int size) {
      switch(this.kind) {
      case 0:
         return new AbsSavedState[size];
      default:
         return new Toolbar.SavedState[size];
      }
   }
}
