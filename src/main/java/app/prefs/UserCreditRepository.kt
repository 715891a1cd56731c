/*
 * Keeps one user's credit balance, summary and transaction text in the shared preferences
 * DataStore from getDataStore2, and exposes each as a Flow. Reads map every preferences snapshot
 * and fill absent keys with an empty string or 0.0. Each write runs as one edit transaction, and
 * clearAll wipes every key in that store, not only these four.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zentenia.amc.network.datamodel.UserCreditBalanceResp.CreditBalanceData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserCreditRepository(private val context: Context) {
    companion object {
        val userIdKey = stringPreferencesKey("USER_ID")
        val creditBalanceKey = doublePreferencesKey("CREDIT_BALANCE")
        val userCreditTransactionsKey = stringPreferencesKey("USER_CREDIT_TRANSACTIONS")
        val userCreditSummaryKey = stringPreferencesKey("USER_CREDIT_SUMMARY")
    }

    suspend fun clearAll() = getDataStore2(context).edit {
        it.clear()
    }

    /**
     * The Flow emits again whenever any key in the store changes, so saving the summary also
     * re-emits the balance.
     */
    fun observeCreditBalance() : Flow<CreditBalanceData> = getDataStore2(context).data.map {
        CreditBalanceData(
            it[userIdKey] ?: "",
            it[creditBalanceKey] ?: 0.0)
    }

    fun observeCreditSummary() : Flow<String> = getDataStore2(context).data.map { it[userCreditSummaryKey] ?: "" }

    fun observeCreditTransactions() : Flow<String> = getDataStore2(context).data.map { it[userCreditTransactionsKey] ?: "" }

    suspend fun saveCreditBalance(creditBalanceData: CreditBalanceData) {
        getDataStore2(context).edit {
            it[userIdKey] = creditBalanceData.userid
            // The cast throws ClassCastException if balance is not a Double at runtime.
            it[creditBalanceKey] = creditBalanceData.balance as Double
        }
    }

    suspend fun saveCreditSummary(creditSummary: String) {
        getDataStore2(context).edit {
            it[userCreditSummaryKey] = creditSummary
        }
    }

    suspend fun saveCreditTransactions(creditTransactions: String) {
        getDataStore2(context).edit {
            it[userCreditTransactionsKey] = creditTransactions
        }
    }
}
