/*
 * Wraps an ItemFunction as a raw java.util.function.Function; apply passes each item together with
 * the stored mapper to MusicTabViewModel$5.mapItem and returns its result.
 */
package co.garrebex.speakerconnect.ui.features.mainsong.tab.music;

import function.ItemFunction;

import java.util.function.Function;

// Adapts a mapping lambda for use with java.util.function APIs.
public final class MusicTabMapFunction implements Function {
   public final ItemFunction mapper;

   public MusicTabMapFunction(ItemFunction mapper) {
      this.mapper = mapper;
   }

   @Override
   public final Object apply(Object item) {
      return MusicTabViewModel$5.mapItem(item, mapper);
   }
}
