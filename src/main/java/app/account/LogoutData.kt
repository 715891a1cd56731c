/*
 * Same as BaseData except that toString uses its own "LogoutData" label.
 */
package app.account

class LogoutData(
    accountMeta: AccountMeta
) : BaseData(accountMeta) {

    override fun toString(): String = "LogoutData(accountMeta=$accountMeta)"

}
