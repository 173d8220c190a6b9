package co;

import tn.h_2;
import tn.j_2;

public final class SingleJust<T> extends h_2<T> {
   public final T value;

   public SingleJust(Boolean value) {
      this.value = (T)value;
   }

   @Override
   public final void b(j_2<? super T> observer) {
      // Completes synchronously: a handle first, then the stored value at once.
      observer.a(xn.b_2.INSTANCE);
      observer.onSuccess(this.value);
   }
}
