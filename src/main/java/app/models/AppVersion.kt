/*
 * Pairs a human-readable version name with its integer version code.
 */
package app.models

class AppVersion(
    val versionName: String,
    val versionCode: Int
)
