/*
 * Plain holder pairing an id and title with a session grouping and one value from it.
 */
package app.dates;

import com.zentenia.amc.network.datamodel.GroupedDataCinema;

public class SessionInfo {
    public String id;
    public String title;
    public GroupedDataCinema.Sessionsbyexperience sessionsByExperience;
    public GroupedDataCinema.Sessionsbyexperience.Value experienceValue;
}
