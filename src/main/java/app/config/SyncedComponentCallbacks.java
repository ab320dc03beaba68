/*
 * Answers configuration changes, low memory and trim requests at every level the same way, by
 * locking holder and calling holder.a.a(), so these calls never overlap with each other or with
 * other code synchronized on the same holder.
 */
package app.config;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class SyncedComponentCallbacks implements ComponentCallbacks2 {
   public final g2.d_2 holder;

   public SyncedComponentCallbacks(g2.d_2 holder) {
      this.holder = holder;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      g2.d_2 holder = this.holder;
      synchronized(holder) {
         holder.a.a();
      }
   }

   @Override
   public void onLowMemory() {
      g2.d_2 holder = this.holder;
      synchronized(holder) {
         holder.a.a();
      }
   }

   @Override
   public void onTrimMemory(int level) {
      g2.d_2 holder = this.holder;
      synchronized(holder) {
         holder.a.a();
      }
   }
}
