/*
 * Builds the framework-backed SQLite open helper, passing the configuration's context, name,
 * callback, no-backup-directory flag and data-loss flag straight through.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

/**
 * Creates [FrameworkSQLiteOpenHelper] instances using whatever class is passed in
 * [SupportSQLiteOpenHelper.Configuration.callback].
 *
 */
class FrameworkOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Each call creates a new helper; none is cached.
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLoss
        )
    }
}
