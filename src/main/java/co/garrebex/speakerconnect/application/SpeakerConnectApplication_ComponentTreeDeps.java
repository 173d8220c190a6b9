/*
 * Empty class with no members, fields or behavior.
 */
package co.garrebex.speakerconnect.application;

public final class SpeakerConnectApplication_ComponentTreeDeps {
}
