/*
 * Makes CustomFailureHandler another name for Espresso's DefaultFailureHandler, with the same
 * behavior.
 */
package androidx.test.espresso.base

typealias CustomFailureHandler = DefaultFailureHandler
