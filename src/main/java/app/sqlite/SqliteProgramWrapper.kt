/*
 * Adapts an Android SQLiteProgram to SupportSQLiteProgram by forwarding every bind call and close
 * to the wrapped program. Indexes pass through unchanged, so they keep SQLite's 1-based numbering.
 * The class is open, so subclasses can add execution.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

internal open class SqliteProgramWrapper(
    private val delegate: SQLiteProgram
) : SupportSQLiteProgram {

    override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value.toLong())
    }

    override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value.toDouble())
    }

    override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun close() {
        delegate.close()
    }
}
