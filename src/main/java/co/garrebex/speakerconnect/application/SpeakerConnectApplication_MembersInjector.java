/*
 * Fills SpeakerConnectApplication's StateFlow<StorekitState> field. injectMembers takes a flow
 * from its provider and assigns it through the static helper, which other code can also call
 * directly with a flow it already holds.
 */
package co.garrebex.speakerconnect.application;

import co.garrebex.speakerconnect.data.global.StorekitState;

import kotlinx.coroutines.flow.StateFlow;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakerConnectApplication_MembersInjector implements MembersInjector<SpeakerConnectApplication> {
   private final Provider<StateFlow<StorekitState>> storekitStateFlowProvider;

   public SpeakerConnectApplication_MembersInjector(Provider<StateFlow<StorekitState>> storekitStateFlowProvider) {
      this.storekitStateFlowProvider = storekitStateFlowProvider;
   }

   public static MembersInjector<SpeakerConnectApplication> create(Provider<StateFlow<StorekitState>> storekitStateFlowProvider) {
      return new SpeakerConnectApplication_MembersInjector(storekitStateFlowProvider);
   }

   public static void injectStorekitStateFlow(SpeakerConnectApplication application, StateFlow<StorekitState> storekitStateFlow) {
      application.storekitStateFlow = storekitStateFlow;
   }

   public void injectMembers(SpeakerConnectApplication application) {
      // Each call reads the provider again. Whether every call receives the same flow depends on
      // how that binding is scoped.
      injectStorekitStateFlow(application, this.storekitStateFlowProvider.get());
   }
}
