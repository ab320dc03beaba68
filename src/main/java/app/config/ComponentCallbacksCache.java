/*
 * Evicts entries from the map held by a g2.c_2 when the configuration changes or memory runs low,
 * keeping its own Configuration to work out which fields changed.
 */
package app.config;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import g2.c_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public final class ComponentCallbacksCache implements ComponentCallbacks2 {
   public final Configuration configuration;
   public final c_2 cache;

   public ComponentCallbacksCache(Configuration configuration, c_2 cache) {
      this.configuration = configuration;
      this.cache = cache;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      Configuration current = this.configuration;
      // updateFrom returns the mask of changed fields, which must be taken before setTo below
      // makes current equal newConfig; each surviving entry's b is tested against this mask with
      // needNewResources.
      int changes = current.updateFrom(newConfig);
      c_2 cache = this.cache;
      Iterator iterator = cache.a.entrySet().iterator();

      // drop entries that were collected or whose resources depend on the changed configuration
      while(iterator.hasNext()) {
         g2.a_2 entry = (g2.a_2)((WeakReference)((Map.Entry)iterator.next()).getValue()).get();
         if (entry == null || Configuration.needNewResources(changes, entry.b)) {
            iterator.remove();
         }
      }

      // setTo copies every field, including any that updateFrom skipped, so current matches
      // newConfig exactly for the next comparison.
      current.setTo(newConfig);
   }

   @Override
   public void onLowMemory() {
      this.cache.a.clear();
   }

   @Override
   public void onTrimMemory(int level) {
      // Every trim level clears the whole map, the same as onLowMemory.
      this.cache.a.clear();
   }
}
