package app.callback

import android.content.Context
import app.util.ApiResponseObserver
import com.zentenia.amc.base.AmcBaseViewModel
import com.zentenia.amc.network.datamodel.home.AddFavFilmRequestData
import com.zentenia.amc.network.datamodel.profile.DeleteFavData
import com.zentenia.amc.utils.Utils
import loader.Loader
import scheduling.BackgroundScheduler
import uithread.MainThreadScheduler

class FavoriteFilmPresenter(context: Context) : AmcBaseViewModel(context) {

    private val films = mutableListOf<Any>()
    private val favFilms = mutableListOf<Any>()

    /**
     * This returns the backing list itself, so a later setFilms changes what callers already hold.
     */
    fun getFilms(): List<Any> = films
    fun getFavFilms(): List<Any> = favFilms

    fun setFilms(filmsList: List<Any>) {
        films.clear()
        films.addAll(filmsList)
    }

    fun setFavFilms(filmsList: List<Any>) {
        favFilms.clear()
        favFilms.addAll(filmsList)
    }

    fun addFavorite(position: Int, filmid: String) {
        // If no navigator is attached, no request is sent and no state change is reported.
        if (isNavigatorAttached()) {
            commonApi.addFavFilm(
                Utils.preferenceStore,
                AddFavFilmRequestData(filmid)
            )?.apply {
                // The request runs on the io scheduler, and callbacks arrive on the main thread.
                subscribeOn(BackgroundScheduler.io())
                    ?.observeOn(MainThreadScheduler.main())
                    ?.subscribeWith(object : ApiResponseObserver<DeleteFavData>(getNavigator() as StateListener) {
                        override fun handleSuccess(response: DeleteFavData) {
                            handleFavResponse(response)
                        }

                        // On failure only the loader is hidden, so the item at position keeps its
                        // old favourite state.
                        override fun showError(e: String) {
                            Loader.hide()
                        }

                        // position is the one captured when addFavorite was called.
                        fun handleFavResponse(response: DeleteFavData) {
                            (getNavigator() as StateListener).onStateChanged(position, true)
                        }
                    })
            }
        }
    }

    fun removeFavorite(position: Int, filmId: String) {
        if (isNavigatorAttached()) {
            commonApi.deleteFavFilm(Utils.preferenceStore, filmId)?.apply {
                subscribeOn(BackgroundScheduler.io())
                    ?.observeOn(MainThreadScheduler.main())
                    ?.subscribeWith(object : ApiResponseObserver<DeleteFavData>(this@FavoriteFilmPresenter.getNavigator() as StateListener) {
                        override fun handleSuccess(response: DeleteFavData) {
                            handleFavResponse(response)
                        }

                        override fun showError(e: String) {
                            Loader.hide()
                        }

                        fun handleFavResponse(response: DeleteFavData) {
                            (getNavigator() as StateListener).onStateChanged(position, false)
                        }
                    })
            }
        }
    }
}
