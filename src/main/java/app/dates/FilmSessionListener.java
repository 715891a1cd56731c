/*
 * Callbacks a session list uses to report a chosen session with its film, cinema and position, and
 * to have an image loaded into a view.
 */
package app.dates;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;
import com.zentenia.amc.network.datamodel.contents.db.Films;

public interface FilmSessionListener {
    void onSessionSelected(String date, Films item, GroupedDataCinema.Sessionsbyexperience.Value item1, int position, String filmId, String cinemaName, String cinemaId);

    void loadImage(String url, String title, AppCompatImageView imageView);
}
