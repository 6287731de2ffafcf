/*
 * Declares CancelHandler as an r4.f_2 subtype with no members of its own.
 */
package app.dispatch2

class CancelHandler : r4.f_2
