/*
 * Empty open class with no members; subclasses add every state field.
 */
package co.garrebex.speakerconnect.base

open class BaseState
