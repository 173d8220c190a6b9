/*
 * Shared callback object whose invoke ignores every call and returns Unit.
 */
package co.garrebex.speakerconnect.ui.features.library.detail

object LibraryDetailScreenNoOp : () -> Unit { override fun invoke() {} }
