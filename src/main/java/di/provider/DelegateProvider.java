/*
 * Forwards get to a delegate assigned after construction, and throws IllegalStateException while
 * that delegate is still unset.
 */
package di.provider;

import inject.ObjectProvider;

public final class DelegateProvider implements Provider {
   public ObjectProvider delegate;

   @Override
   public final Object get() {
      ObjectProvider delegate = this.delegate;
      if (delegate == null) {
         throw new IllegalStateException();
      }
      return delegate.get();
   }
}
