package com.zentenia.amc.ui.seat

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.transition.TransitionManager
import com.zentenia.amc.network.datamodel.FilmsCinema
import com.zentenia.amc.network.datamodel.GroupedData
import com.zentenia.amc.network.datamodel.GroupedDataCinema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Build the sessions of the selected cinema and experience from the loaded data
internal suspend fun SeatActivity.loadSeats(loadFiles: ArrayList<GroupedData>) {
    // Load all cinemas and experiences
    cinemasList = presenter.fetchAllCinemas()
    // Both lists are fetched in the caller's context before switching to Main, and the block below
    // reads both.
    experiencesList = presenter.fetchExperiences()

    // Update the UI on the main thread
    withContext(Dispatchers.Main) {
        // Grouped data built for the selected cinema
        val processedList = ArrayList<GroupedData>()

        // Set the cinema for which the details has to be shown
        var cinemaObject = FilmsCinema("", "", false, 0.0, false)

        // Get the cinema data on the selectedCinema id we have chose
        val cinemas = loadFiles.filter { it.cinemaid == cinemaId }

        // With empty loadFiles nothing is applied and only the loader is hidden.
        if (loadFiles.isNotEmpty()) {
            // One GroupedData is built per entry of loadFiles whose cinemaid equals cinemaId.
            for (cinemaEntry in cinemas) {
                // Matching cinemaIds from two lists
                val fetchedCinema = cinemasList.firstOrNull { it.cinemaId == cinemaId }
                // An entry is added only when cinemaId is also found among the fetched cinemas.
                if (fetchedCinema != null) {
                    cinemaObject = FilmsCinema(fetchedCinema.cinemaId,
                        fetchedCinema.cinemaName, fetchedCinema.isFavCinema, fetchedCinema.distance, false)
                    // Set the selected seat data to local GroupedData data model
                    val data = GroupedData(
                        "", cinemaObject.id, cinemaObject, cinemaEntry.filmid, null, "", "",
                        ArrayList(), ArrayList(), "", null, ArrayList()
                    )

                    // Always holds exactly one entry, for the selected experience.
                    val experienceFilms = ArrayList<GroupedDataCinema.Sessionsbyexperience>()
                    // Group the sessions of the cinema by their first experience
                    val experienceGroup = cinemas.groupBy{it.experiences.first()}

                    val infoList = ArrayList<GroupedDataCinema.Sessionsbyexperience.Value.Session>()
                    // Details of the selected experience
                    val experience = experiencesList.first { it.experienceId == experienceName }
                    // The experience lookup above uses first(), so experienceName must exist in
                    // experiencesList or it throws NoSuchElementException.
                    val experienceInfo = GroupedDataCinema.Sessionsbyexperience.Value.Experiences(
                        id = experience.experienceId,
                        name = experience.experienceName,
                        shortname = experience.shortName,
                        description = experience.description
                    )
                    // The grouping uses all matching entries, not just cinemaEntry, so every built
                    // entry gets the same session list and only filmid differs. Sessions are keyed
                    // by their first experience alone.
                    val sessions = experienceGroup[experienceName]
                    // With no group for experienceName, infoList stays empty and the entry is
                    // still added.
                    sessions?.forEach { session ->
                        val enable = if (session.enable != null) {
                            // A missing enable flag counts as enabled.
                            session.enable
                        } else {
                            true
                        }
                        // Show the selected format only if the session offers it
                        val format = if (preferencesHelper.formatFilter.isNullOrEmpty() ||
                            !session.formats.contains(preferencesHelper.formatFilter))
                            ""
                        else
                            preferencesHelper.formatFilter.toString()
                        // Sessions start unbooked.
                        infoList.add(GroupedDataCinema.Sessionsbyexperience.Value.Session(
                            id = session.id, showtime = session.showtime,
                            formats = format, isSelectedShowtime = false,
                            ticketstatus = session.ticketstatus,
                            enable = enable
                        ))
                    }
                    experienceFilms.add(GroupedDataCinema.Sessionsbyexperience(
                        GroupedDataCinema.Sessionsbyexperience.Value(experienceInfo, infoList)
                    ))
                    data.experienceAndSessions = experienceFilms
                    processedList.add(data)
                }
            }

            // Set the above data which will be shown on adapter
            processedList.firstOrNull()?.let { applyGroupedData(it) }

            // Hide the loader
            setLoading(false)

            if (getSelectedFnbs().isEmpty()) { // Hiding the carousel when no Fnbs are selected
                binding.carouselList.visibility = View.GONE
            } else {
                // Show the carousel with a transition after a short delay
                Handler(Looper.getMainLooper()).postDelayed({ showSeatsAfterTransition() }, 500)
            }
        } else {
            setLoading(false)
        }
    }
}

// Function to manage transition visibility changes
private fun SeatActivity.showSeatsAfterTransition() {
    TransitionManager.beginDelayedTransition(binding.bannerLayout) // Trigger transition
    binding.carouselList.visibility = View.VISIBLE // Show the carousel after transition
}
