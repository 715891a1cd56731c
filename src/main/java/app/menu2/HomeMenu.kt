/*
 * Builds the home drawer's entries from the sign-in state, the stored menu items and the
 * activity's page URLs, and turns a tapped entry into a screen or a tab. attach runs once. Then
 * each tap on the menu icon calls entries again and keeps the list as the RecyclerView's tag. The
 * click listener reads that tag back and passes the tapped entry and its string to open. The
 * entries are rebuilt on every open, so a sign-in or sign-out made since the last open shows at
 * once.
 */
package app.menu2

import android.content.Intent
import androidx.core.view.GravityCompat
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringRes
import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.MenuData
import com.zentenia.amc.network.datamodel.MenuItemsList
import com.zentenia.amc.ui.dynamicmenu.DynamicMenuActivity
import com.zentenia.amc.ui.home.HomeActivityNew
import com.zentenia.amc.ui.login.LoginActivity
import com.zentenia.amc.ui.profile.EditProfileActivity
import com.zentenia.amc.ui.splash.MainActivity
import com.zentenia.amc.ui.watchlist.WatchlistActivity
import com.zentenia.amc.ui.webview.WebViewActivity
import com.zentenia.amc.utils.RecyclerItemClickListener
import com.zentenia.amc.utils.Utils

/**
 * Home's side menu (the drawer behind the menu icon): the watch list, the vouchers menu, the site pages of the
 * settings (stored menu items, then terms, privacy, FAQ, contact, about) and sign in / sign out.
 * An entry's type says what it opens.
 */
object HomeMenu {
    /**
     * These values go into MenuData.type, and open has one branch for each of the seven; an entry
     * of any other type does nothing when tapped.
     */
    const val WATCHLIST = 0
    const val PAGE = 1
    const val SIGN_IN = 2
    const val SIGN_OUT = 3
    /** An account page; its string is the page's number after HomeActivityNew.BOOKINGS_TAB. */
    const val ACCOUNT = 4
    const val PROFILE = 5
    /** The vouchers menu; a guest signs in first and lands in it. */
    const val VOUCHERS = 6

    /** Puts the entries into the drawer and opens the drawer from the menu icon. */
    fun attach(home: HomeActivityNew) {
        val list = RecyclerView(home)
        list.layoutManager = LinearLayoutManager(home)
        home.viewDataBinding.navigationView.addView(list)
        home.viewDataBinding.imgMenu.setOnClickListener {
            val entries = entries(home)
            // The adapter gets only the MenuData half of each pair, while the tag keeps the whole
            // pairs, so a row's position indexes both in the same order.
            list.adapter = MenuAdapter(ArrayList(entries.map { it.first }), home)
            list.tag = entries
            home.viewDataBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
        list.addOnItemTouchListener(RecyclerItemClickListener(home, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                @Suppress("UNCHECKED_CAST")
                val entries = list.tag as List<Pair<MenuData, String>>
                home.viewDataBinding.drawerLayout.closeDrawers()
                open(home, entries[position].first, entries[position].second)
            }
        }))
    }

    /** The entries with the page URL of each PAGE entry ("" for the others). */
    fun entries(home: HomeActivityNew): List<Pair<MenuData, String>> {
        // A corporate login counts as signed in everywhere here; only the corporate deals entry
        // needs isCorpUserLogin itself.
        val signedIn = home.preferencesHelper.isUserLogin || home.preferencesHelper.isCorpUserLogin
        // Only the exact value "ar-SA" picks the Arabic titles and URLs of the stored items; any
        // other or missing value uses the default ones.
        val arabic = home.tinyDB.getString("lang") == "ar-SA"
        val entries = ArrayList<Pair<MenuData, String>>()
        entries += MenuData(home.getString(StringRes.menu_watchlist), WATCHLIST) to ""
        entries += MenuData(home.getString(StringRes.menu_vouchers), VOUCHERS) to ""
        if (signedIn) {
            // For these entries the string is a tab offset rather than a URL, for example "2"
            // later opens tab BOOKINGS_TAB + 2.
            entries += MenuData(home.getString(StringRes.menu_bookings), ACCOUNT) to "0"
            entries += MenuData(home.getString(StringRes.menu_credits), ACCOUNT) to "1"
            entries += MenuData(home.getString(StringRes.menu_saved_cards), ACCOUNT) to "2"
            entries += MenuData(home.getString(StringRes.menu_preferences), ACCOUNT) to "3"
            if (home.preferencesHelper.isCorpUserLogin) entries += MenuData(home.getString(StringRes.menu_corporate_deals), ACCOUNT) to "4"
            entries += MenuData(home.getString(StringRes.menu_edit_profile), PROFILE) to ""
        }
        val stored = home.preferencesHelper.menuItemsData
        // A null or empty stored string adds no items; the fixed pages below are still added.
        if (!stored.isNullOrEmpty()) {
            for (item in Gson().fromJson(stored, MenuItemsList::class.java).data) {
                val url = if (arabic) item.menuArUrl else item.menuUrl
                // A URL starting with "http" is used as it is, and any other is joined to
                // Utils.staticUrl; for example "/faq" becomes Utils.staticUrl + "/faq". A
                // signed-in user without a corporate login and with two stored items gets 2 + 4 +
                // 1 + 2 + 5 + 1 = 15 entries.
                entries += MenuData(if (arabic) item.menuArTitle else item.menuTitle, PAGE) to
                    if (url.startsWith("http")) url else Utils.staticUrl + url
            }
        }
        entries += MenuData(home.getString(StringRes.menu_terms), PAGE) to home.terms_url
        entries += MenuData(home.getString(StringRes.menu_privacy), PAGE) to home.privacy_url
        entries += MenuData(home.getString(StringRes.menu_faq), PAGE) to home.faq_url
        entries += MenuData(home.getString(StringRes.menu_contact_us), PAGE) to home.contact_us_url
        entries += MenuData(home.getString(StringRes.menu_about_us), PAGE) to home.about_us_url
        // The list always ends with exactly one of sign out or sign in, chosen by the same
        // signedIn value as the account entries.
        entries += if (signedIn) MenuData(home.getString(StringRes.menu_sign_out), SIGN_OUT) to ""
        else MenuData(home.getString(StringRes.menu_sign_in), SIGN_IN) to ""
        return entries
    }

    fun open(home: HomeActivityNew, entry: MenuData, url: String) {
        when (entry.type) {
            // A guest is sent to the login screen instead of the watch list.
            WATCHLIST -> home.startActivity(
                Intent(home, if (home.preferencesHelper.isUserLogin || home.preferencesHelper.isCorpUserLogin) WatchlistActivity::class.java else LoginActivity::class.java)
            )
            // The contact flag is set by comparing URLs, so a stored item whose URL equals
            // contact_us_url is opened as the contact page too.
            PAGE -> home.startActivity(
                Intent(home, WebViewActivity::class.java).putExtra("title", entry.name).putExtra("url", url)
                    .putExtra("isContactUs", url == home.contact_us_url)
            )
            SIGN_IN -> home.startActivity(Intent(home, LoginActivity::class.java))
            // dynamicMenuTitle goes with both intents, so after signing in the vouchers menu can
            // show the entry's name.
            VOUCHERS -> home.startActivity(
                (if (home.preferencesHelper.isUserLogin || home.preferencesHelper.isCorpUserLogin) Intent(home, DynamicMenuActivity::class.java)
                else Intent(home, LoginActivity::class.java).putExtra("from_dynamic_menu", true)).putExtra("dynamicMenuTitle", entry.name)
            )
            // toInt throws on a string that is not a number, which is why only ACCOUNT entries
            // carry the digits "0" to "4" as their string.
            ACCOUNT -> home.setTabSelected(HomeActivityNew.BOOKINGS_TAB + url.toInt(), false)
            PROFILE -> home.startActivity(Intent(home, EditProfileActivity::class.java).putExtra("for_edit_profile", true))
            SIGN_OUT -> {
                // logout comes before the restart, so the splash screen starts with the user's
                // session already gone.
                home.logout(false)
                // As after a session's expiry: the splash starts again, for a guest's token and the settings logout emptied.
                home.startActivity(Intent(home, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }
}
