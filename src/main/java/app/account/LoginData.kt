/*
 * Adds nothing to BaseData, so toString prints with the "BaseData(...)" label.
 */
package app.account

class LoginData(
    accountMeta: AccountMeta
) : BaseData(accountMeta)
