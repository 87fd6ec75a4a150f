package com.dradanor.orunningplus.function.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Query callback that leaves the query unfiltered, so every record matches. */
public final class NoOpQuery extends Lambda implements Function1 {
   /**
    * Holds no state, so one shared instance serves every caller.
    */
   public static final NoOpQuery instance = new NoOpQuery();

   @Override
   public final Object invoke(Object query) {
      return Unit.INSTANCE;
   }

   /**
    * Arity 1 matches Function1.
    */
   public NoOpQuery() {
      super(1);
   }
}
