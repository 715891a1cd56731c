/*
 * Wraps another SupportSQLiteOpenHelper.Factory: each create call builds the delegate's helper
 * from the same configuration and passes it to SQLiteCopyOpenHelper with the name, file, stream
 * source and the callback's schema version.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class z_2(
    private val databaseName: String?,
    private val file: File?,
    private val inputProvider: Callable<InputStream?>?,
    private val mDelegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {
    /** @return a new [SupportSQLiteOpenHelper] instance.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SQLiteCopyOpenHelper(
            configuration.context, databaseName, file, inputProvider,
            configuration.callback.version, mDelegate.create(configuration)
        )
    }
}
