/*
 * Declares ResultMapper as an r4.d_2 subtype with no members of its own.
 */
package app.dispatch2

class ResultMapper : r4.d_2
