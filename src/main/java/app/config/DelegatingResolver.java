/*
 * Implements z0.j_2 by forwarding each of its three methods with the same arguments to the wrapped
 * z0.k_2 and returning its result unchanged.
 */
package app.config;

public final class DelegatingResolver implements z0.j_2 {
   public final z0.k_2 resolver;
   public final ResolverSource resolverSource;

   /**
    * Both references are stored as given, with no null checks.
    */
   public DelegatingResolver(z0.k_2 resolver, ResolverSource resolverSource) {
      this.resolverSource = resolverSource;
      this.resolver = resolver;
   }

   @Override
   public boolean a(Object value) {
      return this.resolver.a(value);
   }

   @Override
   public Object b(String key) {
      return this.resolver.b(key);
   }

   @Override
   public z0.i c(String key, jb.a_2 valueProvider) {
      return this.resolver.c(key, valueProvider);
   }
}
