/*
 * Wraps an ItemFunction as a raw java.util.function.Predicate; test passes each item together with
 * the stored condition to MusicTabViewModel$5.filterItem and returns its boolean.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music;

import function.ItemFunction;

import java.util.function.Predicate;

// Adapts a filtering lambda for use with java.util.function APIs.
public final class MusicTabFilterPredicate implements Predicate {
   public final ItemFunction condition;

   public MusicTabFilterPredicate(ItemFunction condition) {
      this.condition = condition;
   }

   @Override
   public final boolean test(Object item) {
      return MusicTabViewModel$5.filterItem(item, condition);
   }
}
