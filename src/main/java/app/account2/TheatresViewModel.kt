package app.account2

import android.content.Context
import com.zentenia.amc.base.AmcBaseViewModel

/**
 * View model of the Cinemas tab: the stored cinemas (from the base) and the user's favourite
 * cinemas, stored by the backend; the ItemView hears each change once the backend has it.
 */
class TheatresViewModel(con: Context) : AmcBaseViewModel<ItemView>(con) {

    fun favCinemaSelected(cinemaId: String) =
        storeFavouriteCinema(cinemaId, true) { navigator.setItemSelected(cinemaId, true) }

    fun favCinemaDeselected(cinemaId: String) =
        storeFavouriteCinema(cinemaId, false) { navigator.setItemSelected(cinemaId, false) }
}
