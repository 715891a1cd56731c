/*
 * Abstract holder of account metadata, shared by the login and logout data types.
 */
package app.account

abstract class BaseData(
    val accountMeta: AccountMeta
) {

    override fun toString(): String = "BaseData(accountMeta=$accountMeta)"

}
