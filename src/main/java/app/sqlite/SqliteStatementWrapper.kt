/*
 * Adds execution to the program wrapper: the row count for updates and deletes, and the new row id
 * for inserts, both from the wrapped statement.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

internal class SqliteStatementWrapper(
  private val statement: SQLiteStatement
) : SqliteProgramWrapper(statement), SupportSQLiteStatement {

  override fun executeUpdateDelete(): Int {
    return statement.executeUpdateDelete()
  }

  override fun executeInsert() = statement.executeInsert()
}
