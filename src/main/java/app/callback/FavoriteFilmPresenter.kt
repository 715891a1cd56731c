/*
 * Keeps two replaceable film lists and sends add or remove favorite requests. Each request is made
 * only while a navigator is attached. It runs on the io scheduler and delivers on the main thread.
 * Success tells the navigator, cast to StateListener, the list position plus true for add or false
 * for remove; errors only hide the Loader.
 */
package app.callback

import android.content.Context
import app.util.ApiResponseObserver
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.utils.Utils
import loader.Loader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteFilmPresenter(context: Context) : AmcBaseViewModel<StateListener>(context) {

    /**
     * Getters return these live lists as read-only views, so a later setter call changes what
     * earlier holders see.
     */
    private val films = mutableListOf<Any>()
    private val favFilms = mutableListOf<Any>()

    fun getFilms(): List<Any> = films
    fun getFavFilms(): List<Any> = favFilms

    /**
     * Clears before copying, so an empty input empties the list.
     */
    fun setFilms(filmsList: List<Any>) {
        films.clear()
        films.addAll(filmsList)
    }

    fun setFavFilms(filmsList: List<Any>) {
        favFilms.clear()
        favFilms.addAll(filmsList)
    }

    /**
     * position is not sent to the server; it is only echoed back in onStateChanged.
     */
    fun addFavorite(position: Int, filmid: String) {
        if (isNavigatorAttached()) {
            commonApi.addFavFilm(
                Utils.errorMessage,
                AddFavFilmRequestData(filmid)
            )?.apply {
                subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(getNavigator() as StateListener) {
                        override fun handleSuccess(response: BaseResponse) {
                            // Casts the response to DeleteFavData; any other response type would
                            // throw ClassCastException.
                            handleFavResponse(response as DeleteFavData)
                        }

                        // The listener gets no state change on error, so the item keeps its
                        // previous state.
                        override fun showError(e: String) {
                            Loader.hide()
                        }

                        fun handleFavResponse(response: DeleteFavData) {
                            (getNavigator() as StateListener).onStateChanged(position, true)
                        }
                    })
            }
        }
    }

    fun removeFavorite(position: Int, filmId: String) {
        if (isNavigatorAttached()) {
            // The film id goes straight to the call, not wrapped in a request object.
            commonApi.deleteFavFilm(Utils.errorMessage, filmId)?.apply {
                subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeWith(object : ApiResponseObserver(this@FavoriteFilmPresenter.getNavigator() as StateListener) {
                        override fun handleSuccess(response: BaseResponse) {
                            handleFavResponse(response as DeleteFavData)
                        }

                        override fun showError(e: String) {
                            Loader.hide()
                        }

                        // false tells the listener this position is no longer a favorite.
                        fun handleFavResponse(response: DeleteFavData) {
                            (getNavigator() as StateListener).onStateChanged(position, false)
                        }
                    })
            }
        }
    }
}
