/*
 * Declares SqlStatementHelper as an r4.b subtype with no members of its own.
 */
package app.dispatch2

class SqlStatementHelper : r4.b
