/*
 * Wraps an app id string, which is exposed only through toString.
 */
package app.account

class AccountMeta(
    private val appId: String
) {

    override fun toString(): String = "AccountMeta(appId='$appId')"

}
