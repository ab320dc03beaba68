/*
 * A saved state provider with two forms, chosen by kind. The registry form registers itself under
 * a fixed key during construction and saves the strings in its insertion-ordered set as a string
 * list. The activity form keeps an AppCompatActivity and saves a bundle with no entries.
 */
package savedstate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateProvider {
   public final int kind;
   public final Object target;

   public SavedStateRestarter(SavedStateRegistry registry) {
      this.kind = 0;
      this.target = new LinkedHashSet<>();
      // Runs after kind and target are assigned, so any saveState call coming from the registry
      // finds both fields set.
      registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
   }

   public SavedStateRestarter(AppCompatActivity host) {
      this.kind = 1;
      this.target = host;
   }

   @Override
   public final Bundle saveState() {
      switch(this.kind) {
      case 0: {
         Bundle bundle = new Bundle();
         // Copies the set into a new ArrayList in insertion order, because putStringArrayList
         // takes an ArrayList.
         bundle.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet)this.target));
         return bundle;
      }
      default: {
         Bundle bundle = new Bundle();
         ((AppCompatActivity)this.target).getDelegate().getClass();
         return bundle;
      }
      }
   }
}
