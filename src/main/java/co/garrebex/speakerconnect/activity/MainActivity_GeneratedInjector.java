/*
 * Contract the activity component implements to fill a MainActivity's fields.
 */
package co.garrebex.speakerconnect.activity;

public interface MainActivity_GeneratedInjector {
   void injectMainActivity(MainActivity activity);
}
