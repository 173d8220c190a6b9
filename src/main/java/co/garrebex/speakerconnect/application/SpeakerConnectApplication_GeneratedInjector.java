/*
 * Contract the singleton component implements to fill a SpeakerConnectApplication's fields.
 */
package co.garrebex.speakerconnect.application;

public interface SpeakerConnectApplication_GeneratedInjector {
   void injectSpeakerConnectApplication(SpeakerConnectApplication application);
}
