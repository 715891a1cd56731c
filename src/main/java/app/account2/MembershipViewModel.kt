package app.account2

import android.content.Context
import com.zentenia.amc.base.AmcBaseViewModel

/**
 * View model of the preferred-cinema picker: the stored cinemas (from the base) and the user's
 * favourite cinemas, stored by the backend; the SwitchView hears each change once the backend
 * has it.
 */
class MembershipViewModel(con: Context) : AmcBaseViewModel<SwitchView>(con) {

    fun addFavoriteCinema(cinemaId: String) =
        storeFavouriteCinema(cinemaId, true) { navigator.setSwitchEnabled(cinemaId, true) }

    fun removeFavoriteCinema(cinemaId: String) =
        storeFavouriteCinema(cinemaId, false) { navigator.setSwitchEnabled(cinemaId, false) }
}
