package com.quamerel.cricplex.Network

/**
 * Addresses of the data API and the app's backend. All of them hang off one server address, the
 * system property "cricplex.server" (default: the stub data server on 127.0.0.1:8080), read each
 * time an address is built. Prefixes end where the callers append an id or a query value.
 */
object ConnectionURL {
    const val TOKEN = "cricplex"

    private val BASE: String
        get() = System.getProperty("cricplex.server", "http://127.0.0.1:8080/").let { if (it.endsWith("/")) it else "$it/" }

    // Match lists, whole addresses
    val LIVE_MATCH_API get() = BASE + "matches/?status=live&token=" + TOKEN
    val RECENT_MATCH_API get() = BASE + "matches/?status=completed&token=" + TOKEN
    val SCHEDULE_API get() = BASE + "matches/?status=upcoming&token=" + TOKEN

    // One match: + matchId + "/scorecard", "/live", "/squads" or "/innings/N/commentary"
    val SCORE_CARD_DETAIL get() = BASE + "matches/"
    val LAST_OVER get() = BASE + "matches/"
    val LIVE_SCORE get() = BASE + "matches/"
    val LIVE_COMMENTARY get() = BASE + "matches/"
    val PLAYER_AVAIBILITY_API get() = BASE + "matches/"

    // A season's competitions: + season + "/competitions?..."
    val BROWSE_SERIES get() = BASE + "seasons/"

    // One competition: + cid + "/matches/", "/standings/", "/teams/", "/squads", "/stats/[key]"
    val BROWSE_SERIES_INNER_DETAIL get() = BASE + "competitions/"
    val POINTS_TABLE get() = BASE + "competitions/"
    val IPLTEAMNAME get() = BASE + "competitions/"
    val IPLSQUADSAPI get() = BASE + "competitions/"
    val STATSTYPES get() = BASE + "competitions/"
    val STATSINNERAPI get() = BASE + "competitions/"

    // Teams
    val BROWSE_TEAM_INTERNATIONAL get() = BASE + "teams/?type=country&token=" + TOKEN
    val BROWSE_TEAM_WOMEN_INTERNATIONAL get() = BASE + "teams/?type=women&token=" + TOKEN
    val BROWSE_TEAM_T20LEAGUES_INTERNATIONAL get() = BASE + "teams/?type=club&token=" + TOKEN
    val BROWSE_TEAM_SEARCH_T20LEAGUES_INTERNATIONAL get() = BASE + "teams/?type=club&token=" + TOKEN + "&search="

    // Players: BROWSE_PLAYER + TOKEN, SEARCH_PLAYER + name, PLAYER_INNER_DETAIL + pid + "/stats"
    val BROWSE_PLAYER get() = BASE + "players/?token="
    val SEARCH_PLAYER get() = BASE + "players/?search="
    val PLAYER_INNER_DETAIL get() = BASE + "players/"

    val RANKINGS get() = BASE + "rankings?token=" + TOKEN

    // News feeds, their images (+ image name) and article pages (+ news id)
    val TOP_STORIES_NEW get() = BASE + "news?per_page=5"
    val NEWS get() = BASE + "news?category=general"
    val ARMYNEWS get() = BASE + "news?category=army"
    val IPLNEWS get() = BASE + "news?category=ipl"
    val WORLDCUPNEWS get() = BASE + "news?category=worldcup"
    val NEWSIMAGE get() = BASE + "images/news/"
    val TOP_STORIES_INNER_NEW get() = BASE + "pages/news/"

    // The app's backend
    val RADIO_STREAME get() = BASE + "radio"
    val featuredVideos get() = BASE + "videos/featured"
    val APP_VIDEOS get() = BASE + "appvideos"
    val APP_ADS get() = BASE + "appads"
    val COUNTRY_NAME get() = BASE + "countries?search="
    val PRIVACY get() = BASE + "pages/privacy"
    val cricplexAcademyInfo get() = BASE + "pages/academy"
    val cricplexAcademy get() = BASE + "forms/academy"
    val cricplexPremierLeague get() = BASE + "forms/premier-league"
    val form_data get() = BASE + "form_data"
}
