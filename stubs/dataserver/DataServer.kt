/*
 * Stands in for the cricket data API and the app's own backend (radio key, clip id, ads, forms, web
 * pages), which can't be reached: a small HTTP server on 127.0.0.1 that loads its data from a JSON file
 * (default stubs/dataserver/data.json) and computes every answer from it. Dates in the file are day
 * offsets from today (UTC), so live, upcoming and completed stay what they are on any day.
 * Start: mvn -q compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=dataserver.DataServer -Dexec.arguments=8080[,data.json]
 */
package dataserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Base64
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executors

class DataServer private constructor(port: Int, dataFile: File) {
    /** Forms received, oldest first: "form" (contact, academy or premier-league) and the fields sent. */
    val forms: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())
    private val data = JSONObject(dataFile.readText())
    private val players = data.getJSONObject("players")
    private val profiles = data.getJSONObject("profiles")
    private val teams = byId("teams")
    private val comps = byId("competitions")
    private val matches = byId("matches")
    /**
     * Today's date is read once, when the server is built. Every date, start time and epoch is
     * that day plus the file's day offsets, so a server left running past midnight UTC keeps the
     * old day.
     */
    private val today = LocalDate.now(ZoneOffset.UTC)
    private val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "dataserver").apply { isDaemon = true } }
    /**
     * The server listens only on the loopback address, on the given port (0 lets the system pick a
     * free one), so only the same machine can reach it. The remote API and backend that the app
     * normally calls are reached over the network.
     */
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        executor = pool
        createContext("/") { handle(it) }
        start()
    }

    val port: Int get() = http.address.port

    /** The base address to give the app as the system property cricplex.server. */
    fun url() = "http://127.0.0.1:$port/"

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    companion object {
        @JvmField val DEFAULT_DATA = File("stubs/dataserver/data.json")
        /**
         * Every /images path gets this same fixed PNG, whichever team logo, ad or video thumbnail
         * it names, where a real image host would serve the file that was asked for.
         */
        private val PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4//8/AwAI/AL+p5qgoAAAAABJRU5ErkJggg==")
        private const val JSON = "application/json; charset=utf-8"
        private val STAT_FIELD = mapOf("batting_most_runs" to "runs", "batting_highest_strikerate" to "strike",
            "batting_highest_average" to "average", "batting_most_run100" to "run100", "batting_most_run50" to "run50",
            "batting_most_run6" to "run6", "batting_most_run4" to "run4", "bowling_top_wicket_takers" to "wickets",
            "bowling_best_economy_rates" to "econ", "bowling_best_bowling_figures" to "wickets", "bowling_best_strike_rates" to "strike",
            "bowling_best_averages" to "average", "bowling_most_runs_conceded" to "runs", "bowling_four_wickets" to "wicket4i",
            "bowling_five_wickets" to "wicket5i", "bowling_maidens" to "maidens")
        private val ASCENDING = setOf("bowling_best_economy_rates", "bowling_best_strike_rates", "bowling_best_averages")
        private val BAT = listOf("matches", "innings", "notout", "runs", "balls", "highest", "run50", "run100", "run4", "run6", "catches", "stumpings")
        private val BOWL = listOf("matches", "innings", "balls", "runs", "wickets", "bestinning", "bestmatch", "wicket4i", "wicket5i", "wicket10m")

        /** Starts a server on 127.0.0.1; port 0 picks a free port, a null file the default data. */
        @JvmStatic fun start(port: Int, dataFile: File?) = DataServer(port, dataFile ?: DEFAULT_DATA)

        @JvmStatic fun main(args: Array<String>) {
            val s = start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1)?.let { File(it) })
            println("Data server on ${s.url()}")
            Thread.currentThread().join()
        }
    }

    private fun byId(key: String) = data.getJSONArray(key).objs().associateBy { it.s("id") }

    private fun handle(ex: HttpExchange) {
        val base = "http://${ex.requestHeaders.getFirst("Host")}/"
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        val body = ex.requestBody.readBytes()
        val out = try {
            route(ex.requestURI.path.trim('/').split(Regex("/+")), q, base, ex.requestMethod == "POST", ex.requestHeaders.getFirst("Content-Type"), body)
        } catch (e: Exception) {
            err("Bad request: ${e.message}")
        }
        val (code, type, bytes) = when (out) {
            is ByteArray -> Triple(200, "image/png", out)
            is String -> Triple(if (out.startsWith("<!--404-->")) 404 else 200, "text/html; charset=utf-8", out.toByteArray())
            null -> Triple(404, JSON, err("Not found").toString().toByteArray())
            else -> Triple(200, JSON, out.toString().toByteArray())
        }
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(p: List<String>, q: Map<String, String>, base: String, post: Boolean, type: String?, body: ByteArray): Any? {
        val id = p.getOrNull(1)
        val sub = p.getOrNull(2)
        val m = id?.let { matches[it] }
        val c = id?.let { comps[it] }
        return when (p[0]) {
            "matches" -> when {
                id == null -> matchList(q, base)
                m == null -> err("Match not found")
                sub == "scorecard" -> ok(scorecard(m, base))
                sub == "live" -> ok(live(m))
                sub == "squads" -> ok(matchSquads(m))
                sub == "innings" && p.getOrNull(4) == "commentary" -> commentary(m, p[3])
                else -> null
            }
            "seasons" -> comps.values.filter { it.s("season") == id }.map { compJson(it) }.sortedBy { it.s("datestart") }
                .let { if (it.isEmpty()) err("Season not found") else ok(page(if (q["order"] == "desc") it.reversed() else it, q)) }
            "competitions" -> when {
                c == null -> err("Competition not found")
                sub == "matches" -> ok(page(matches.values.filter { it.s("cid") == id }.sortedBy { epoch(it) }.map { summary(it, base) }, q))
                sub == "standings" -> ok(standings(c, base))
                sub == "teams" -> ok(j("teams" to arr(c.getJSONArray("teams").strs().map { teamJson(team(it), base) })))
                sub == "squads" -> ok(j("squads" to arr(c.getJSONArray("teams").strs().map { team(it) }.map { t ->
                    j("team_id" to t.s("id"), "title" to t.s("name"), "players" to arr(squad(t).map { playerJson(it) })) })))
                sub == "stats" && p.size > 3 -> stats(c, p[3], q["format"])
                sub == "stats" -> if (compInnings(c, null).isEmpty()) err("No stats for this competition yet") else ok(j("formats" to arr(listOf(formatKey(c)))))
                else -> null
            }
            "teams" -> ok(page(teams.values.filter { (q["type"] ?: it.s("type")) == it.s("type") && found(it.s("name"), q["search"]) }.map { teamJson(it, base) }, q))
            "players" -> when {
                id == null -> ok(page(players.keySet().sorted().filter { found(name(it), q["search"]) }.map { playerJson(it) }, q))
                !players.has(id) -> err("Player not found")
                sub == "stats" -> ok(playerStats(id))
                else -> null
            }
            "rankings" -> ok(j("ranks" to rankings()))
            "news" -> news(q["category"], q)
            "images" -> PNG
            "pages" -> webPage(id, sub)
            "radio" -> ok(j("key" to data.s("radio")))
            "videos" -> if (id == "featured") ok(arr(data.getJSONArray("videos").objs().map { v ->
                j("id" to v.s("id"), "title" to v.s("title"), "thumbnail" to "${base}images/videos/${v.s("id")}.png", "fileName" to "${base}media/${v.s("id")}.mp4") })) else null
            "appvideos" -> j("status" to "true", "data" to data.s("clip"))
            "appads" -> j("status" to "true", "data" to arr(data.getJSONArray("ads").objs().map { j("image" to "${base}images/ads/${it.s("image")}", "ads_url" to base + it.s("link")) }))
            "countries" -> j("status" to "ok", "countrylist" to arr(data.getJSONArray("countries").strs().filter { found(it, q["search"]) }))
            "forms" -> when {
                !post -> err("POST only")
                id == "academy" -> jsonForm("academy", body, "name", "email", "phone", "country", "city", "message")
                id == "premier-league" -> jsonForm("premier-league", body, "name", "email", "phone", "message")
                else -> null
            }
            "form_data" -> if (post) contactForm(type, body) else err("POST only")
            else -> null
        }
    }

    // ---- matches ------------------------------------------------------------------------------

    private fun matchList(q: Map<String, String>, base: String): Any {
        val st = q["status"]
        if (st != null && st !in listOf("live", "upcoming", "completed")) return err("Unknown status")
        // Live, upcoming and completed come from each match's status field in the data file, not
        // from the clock, so a match never moves on while the server runs, as it would in a real
        // score feed.
        var list = matches.values.filter { st == null || it.s("status") == st }
        if (st != "live") list = list.sortedBy { epoch(it) }
        if (st == "completed") list = list.reversed()
        return ok(page(list.map { summary(it, base) }, q))
    }

    private fun summary(m: JSONObject, base: String): JSONObject {
        val c = comps.getValue(m.s("cid"))
        val ta = team(m.s("a"))
        val tb = team(m.s("b"))
        val inn = innings(m)
        val venue = m.getJSONArray("venue")
        return j("match_id" to m.s("id"), "title" to "${ta.s("name")} vs ${tb.s("name")}", "subtitle" to m.s("sub"),
            "format_str" to formatStr(c), "status_str" to (mapOf("live" to "Live", "completed" to "Completed")[m.s("status")] ?: "Scheduled"),
            "status_note" to note(m), "date_start" to start(m), "timestamp_start" to epoch(m), "latest_inning_number" to inn.size.toString(),
            "commentary" to (if (inn.any { it.has("comm") }) 1 else 0), "competition" to compJson(c),
            "teama" to side(m, ta, base), "teamb" to side(m, tb, base), "venue" to j("name" to venue[0], "location" to venue[1]))
    }

    private fun side(m: JSONObject, t: JSONObject, base: String): JSONObject {
        val o = j("team_id" to t.s("id"), "name" to t.s("name"), "short_name" to t.s("short"), "logo_url" to logo(t, base), "scores_full" to "")
        val inn = innings(m)
        inn.forEachIndexed { i, x ->
            if (x.s("team") != t.s("id")) return@forEachIndexed
            val (r, w, b) = totals(x)
            val batting = if (m.s("status") == "live" && i == inn.size - 1) "*" else ""
            o.put("scores", "$r/$w").put("overs", overs(b)).put("scores_full", "$r/$w$batting (${overs(b)} ov)")
        }
        return o
    }

    private fun scorecard(m: JSONObject, base: String): JSONObject {
        val toss = m.optJSONArray("toss")
        val motm = m.optString("motm")
        return summary(m, base).put("toss", j("text" to tossText(m), "winner" to toss?.get(0), "decision" to toss?.get(1)))
            .put("umpires", m.s("umpires")).put("referee", m.s("referee"))
            .put("man_of_the_match", if (motm.isEmpty() || m.s("status") != "completed") "" else j("pid" to motm, "name" to name(motm)))
            .put("innings", arr(innings(m).mapIndexed { i, x -> inningsJson(m, x, i + 1) })).put("players", matchPlayers(m))
    }

    private fun inningsJson(m: JSONObject, x: JSONObject, n: Int): JSONObject {
        val t = team(x.s("team"))
        val (r, w, b, extras) = totals(x)
        val e = x.getJSONArray("extras")
        val bat = x.getJSONArray("bat").arrs()
        val batted = bat.map { it.getString(0) }
        return j("number" to n, "name" to "${t.s("name")} Inning", "batting_team_id" to t.s("id"),
            "fielding_team_id" to (if (m.s("a") == t.s("id")) m.s("b") else m.s("a")), "scores_full" to "$r/$w (${overs(b)} ov)",
            "batsmen" to arr(bat.map { batsman(it) }), "bowlers" to arr(x.getJSONArray("bowl").arrs().map { bowler(it) }),
            "did_not_bat" to arr(squad(t).filter { it !in batted }.map { j("player_id" to it, "name" to name(it)) }),
            "extra_runs" to j("byes" to e[0], "legbyes" to e[1], "wides" to e[2], "noballs" to e[3], "penalty" to e[4], "total" to extras),
            "equations" to j("runs" to r, "wickets" to w, "overs" to overs(b), "runrate" to rate(r * 6.0, b)))
    }

    private fun batsman(r: JSONArray) = j("batsman_id" to r[0], "name" to name(r.getString(0)), "runs" to r[1], "balls_faced" to r[2],
        "fours" to r[3], "sixes" to r[4], "strike_rate" to rate(r.getInt(1) * 100.0, r.getInt(2)), "how_out" to r[5])

    private fun bowler(r: JSONArray) = j("bowler_id" to r[0], "name" to name(r.getString(0)), "overs" to r[1], "maidens" to r[2],
        "runs_conceded" to r[3], "wickets" to r[4], "econ" to rate(r.getInt(3) * 6.0, balls(r.getString(1))))

    /** The newest innings as it stands: score, batsmen at the crease, the last two bowlers, its commentary. */
    private fun live(m: JSONObject): JSONObject {
        val inn = innings(m)
        val o = j("status_note" to note(m), "live_inning_number" to inn.size.toString(), "players" to matchPlayers(m))
        val x = inn.lastOrNull() ?: return o.put("batsmen", JSONArray()).put("bowlers", JSONArray()).put("commentaries", JSONArray())
        val t = team(x.s("team"))
        val (r, w, b) = totals(x)
        val (out, crease) = x.getJSONArray("bat").arrs().partition { it.getString(5) != "not out" }
        val last = out.lastOrNull()?.let { j("batsman_id" to it[0], "name" to name(it.getString(0)), "runs" to it[1], "balls" to it[2], "how_out" to it[5]) }
        return o.put("batsmen", arr(crease.map { batsman(it) })).put("commentaries", comm(x))
            .put("bowlers", arr(x.getJSONArray("bowl").arrs().takeLast(2).reversed().map { bowler(it) }))
            .put("live_score", j("runs" to r, "wickets" to w, "overs" to overs(b), "runrate" to rate(r * 6.0, b),
                "target" to (if (inn.size > 1) totals(inn[0])[0] + 1 else 0)))
            .put("live_inning", j("number" to inn.size, "name" to "${t.s("name")} Inning", "short_name" to t.s("short"),
                "batting_team_id" to t.s("id"), "last_wicket" to (last ?: false), "last_ten_overs" to x.optString("last10"),
                "current_partnership" to j("runs" to crease.sumOf { it.getInt(1) }, "balls" to crease.sumOf { it.getInt(2) })))
    }

    private fun commentary(m: JSONObject, n: String): Any {
        val x = innings(m).getOrNull((n.toIntOrNull() ?: 0) - 1) ?: return err("Innings not found")
        return ok(j("inning_number" to n, "commentaries" to comm(x)))
    }

    private fun comm(x: JSONObject) = arr((x.optJSONArray("comm")?.arrs() ?: emptyList()).map { r ->
        j("over" to r[0], "event" to r[1], "commentary" to r[3], "how_out" to r.optString(4, null)).apply {
            if (r.getString(1) != "overend") put("ball", r.getString(0).substringAfter(".")).put("score", r[2])
        }
    })

    private fun matchSquads(m: JSONObject) = j("players" to matchPlayers(m)).apply {
        for (s in listOf("a", "b")) put("team$s", j("team_id" to m.s(s), "squads" to arr(squad(team(m.s(s))).mapIndexed { i, p ->
            j("player_id" to p, "name" to name(p), "playing11" to (i < 11)) })))
    }

    private fun matchPlayers(m: JSONObject) = arr((squad(team(m.s("a"))) + squad(team(m.s("b")))).map { playerJson(it) })

    /** A completed match's result, a live chase's requirement, else the toss or the start time. */
    private fun note(m: JSONObject): String {
        val inn = innings(m)
        val st = m.s("status")
        if (st == "upcoming") return "Match starts at ${m.s("time")} GMT"
        if (inn.size < 2) return if (st == "completed") "No result" else tossText(m)
        val r1 = totals(inn[0])[0]
        val (r2, w2, b2) = totals(inn[1])
        val t1 = team(inn[0].s("team")).s("name")
        val t2 = team(inn[1].s("team")).s("name")
        return when {
            st == "live" -> "$t2 need ${r1 + 1 - r2} runs from ${(if (formatStr(comps.getValue(m.s("cid"))) == "ODI") 300 else 120) - b2} balls"
            r2 > r1 -> "$t2 won by ${10 - w2} wickets"
            r1 > r2 -> "$t1 won by ${r1 - r2} runs"
            else -> "Match tied"
        }
    }

    /** The winner's team id, "" for a tie or no result, null while the match is not completed. */
    private fun winner(m: JSONObject): String? {
        val inn = innings(m)
        if (m.s("status") != "completed") return null
        if (inn.size < 2) return ""
        val r1 = totals(inn[0])[0]
        val r2 = totals(inn[1])[0]
        return if (r1 == r2) "" else inn[if (r1 > r2) 0 else 1].s("team")
    }

    private fun tossText(m: JSONObject) = m.optJSONArray("toss")?.let { "${team(it.getString(0)).s("name")} won the toss and elected to ${it[1]} first" } ?: ""

    /** Runs, wickets, legal balls and extras of one innings. */
    private fun totals(x: JSONObject): IntArray {
        val bat = x.getJSONArray("bat").arrs()
        val extras = x.getJSONArray("extras").let { e -> (0 until e.length()).sumOf { e.getInt(it) } }
        return intArrayOf(bat.sumOf { it.getInt(1) } + extras, bat.count { it.getString(5) != "not out" },
            x.getJSONArray("bowl").arrs().sumOf { balls(it.getString(1)) }, extras)
    }

    private fun innings(m: JSONObject) = m.optJSONArray("innings")?.objs() ?: emptyList()

    private fun start(m: JSONObject) = "${today.plusDays(m.getLong("day"))} ${m.s("time")}:00"

    private fun epoch(m: JSONObject) = LocalDateTime.parse(start(m).replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC)

    // ---- competitions -------------------------------------------------------------------------

    private fun compJson(c: JSONObject) = j("cid" to c.s("id"), "title" to c.s("title"), "abbr" to c.s("abbr"), "category" to c.s("category"),
        "match_format" to c.s("format"), "season" to c.s("season"), "datestart" to today.plusDays(c.getLong("start")).toString(),
        "dateend" to today.plusDays(c.getLong("end")).toString())

    /** Points from the competition's completed matches (2 a win, 1 no result), net run rate from their innings. */
    private fun standings(c: JSONObject, base: String): JSONObject {
        val rows = c.getJSONArray("teams").strs().associateWith { DoubleArray(8) } // played, won, lost, nr, runs/balls for, runs/balls against
        for (m in matches.values) {
            val win = winner(m) ?: continue
            if (m.s("cid") != c.s("id")) continue
            for (t in listOf(m.s("a"), m.s("b"))) {
                val r = rows[t] ?: continue
                r[0]++
                r[if (win.isEmpty()) 3 else if (win == t) 1 else 2]++
                for (x in innings(m)) {
                    val k = if (x.s("team") == t) 4 else 6
                    r[k] += totals(x)[0].toDouble()
                    r[k + 1] += totals(x)[2].toDouble()
                }
            }
        }
        val list = rows.map { (t, r) ->
            val nrr = (if (r[5] > 0) r[4] * 6 / r[5] else 0.0) - (if (r[7] > 0) r[6] * 6 / r[7] else 0.0)
            Pair(r[1] * 2 + r[3] + nrr / 1000, j("team_id" to t, "team" to teamJson(team(t), base), "played" to r[0].toInt(), "win" to r[1].toInt(),
                "loss" to r[2].toInt(), "nr" to r[3].toInt(), "points" to (r[1] * 2 + r[3]).toInt(), "netrr" to String.format(Locale.US, "%+.3f", nrr)))
        }.sortedByDescending { it.first }.map { it.second }
        val round = j("name" to c.s("round"), "match_format" to c.s("format"))
        return j("standings" to arr(listOf(j("round" to round, "standings" to arr(list)))))
    }

    /** Batting or bowling figures from the competition's innings, per player (or per innings for keys ending _innings), best first. */
    private fun stats(c: JSONObject, key: String, format: String?): Any {
        val stem = key.removeSuffix("_innings")
        val field = STAT_FIELD[stem] ?: return err("Unknown stat")
        val bat = stem.startsWith("batting")
        val acc = LinkedHashMap<String, DoubleArray>()
        val games = HashMap<String, MutableSet<String>>()
        for ((mid, n, x) in compInnings(c, format)) for (r in x.getJSONArray(if (bat) "bat" else "bowl").arrs()) {
            val k = r.getString(0) + if (stem != key) "#$mid#$n" else ""
            val a = acc.getOrPut(k) { DoubleArray(9) }
            games.getOrPut(k) { HashSet() }.add(mid)
            a[0]++
            if (bat) { // innings, not out, runs, balls, 4s, 6s, 50s, 100s, highest
                val runs = r.getInt(1)
                if (r.getString(5) == "not out") a[1]++
                a[2] += runs.toDouble(); a[3] += r.getDouble(2); a[4] += r.getDouble(3); a[5] += r.getDouble(4)
                if (runs >= 100) a[7]++ else if (runs >= 50) a[6]++
                a[8] = maxOf(a[8], runs.toDouble())
            } else { // innings, balls, maidens, runs, wickets, 4w, 5w, best innings: wickets, runs
                val w = r.getInt(4)
                val runs = r.getInt(3)
                a[1] += balls(r.getString(1)).toDouble(); a[2] += r.getDouble(2); a[3] += runs.toDouble(); a[4] += w.toDouble()
                if (w >= 5) a[6]++ else if (w >= 4) a[5]++
                if (a[0] == 1.0 || w > a[7] || (w.toDouble() == a[7] && runs < a[8])) { a[7] = w.toDouble(); a[8] = runs.toDouble() }
            }
        }
        val rows = acc.map { (k, a) ->
            val pid = k.substringBefore("#")
            val i = a.map { it.toInt() }
            val o = j("player" to j("pid" to pid, "title" to name(pid)), "matches" to games.getValue(k).size, "innings" to i[0])
            if (bat) o.put("notout", i[1]).put("runs", i[2]).put("balls", i[3]).put("run4", i[4]).put("run6", i[5]).put("run50", i[6])
                .put("run100", i[7]).put("highest", i[8]).put("average", if (i[0] > i[1]) rate(a[2], i[0] - i[1]) else "-").put("strike", rate(a[2] * 100, i[3]))
            else o.put("balls", i[1]).put("overs", overs(i[1])).put("maidens", i[2]).put("runs", i[3]).put("wickets", i[4]).put("wicket4i", i[5])
                .put("wicket5i", i[6]).put("bestinning", "${i[7]}/${i[8]}").put("econ", rate(a[3] * 6, i[1]))
                .put("average", if (i[4] > 0) rate(a[3], i[4]) else "-").put("strike", if (i[4] > 0) rate(a[1], i[4]) else "-")
            Pair(o.optDouble(field, Double.NaN), o)
        }.filter { !it.first.isNaN() && (stem in ASCENDING || it.first > 0) }
        val sorted = if (stem in ASCENDING) rows.sortedBy { it.first } else rows.sortedByDescending { it.first }
        return ok(j("format" to (format ?: formatKey(c)), "stats" to arr(sorted.map { it.second })))
    }

    /** (match id, innings number, innings) of the competition's matches, of one format if given. */
    private fun compInnings(c: JSONObject, format: String?) =
        if (format != null && format != formatKey(c)) emptyList()
        else matches.values.filter { it.s("cid") == c.s("id") }.flatMap { m -> innings(m).mapIndexed { i, x -> Triple(m.s("id"), i + 1, x) } }

    private fun formatKey(c: JSONObject) = c.s("format").removePrefix("women")

    private fun formatStr(c: JSONObject) = formatKey(c).let { if (it == "odi") "ODI" else if (it == "test") "Test" else it.uppercase(Locale.US) }

    // ---- teams and players --------------------------------------------------------------------

    private fun team(id: String) = teams.getValue(id)

    private fun teamJson(t: JSONObject, base: String) = j("tid" to t.s("id"), "title" to t.s("name"), "abbr" to t.s("short"), "logo_url" to logo(t, base))

    private fun logo(t: JSONObject, base: String) = "${base}images/teams/${t.s("short").lowercase(Locale.US)}.png"

    private fun squad(t: JSONObject) = t.optJSONArray("players")?.strs() ?: emptyList()

    private fun name(pid: String) = players.getJSONArray(pid).getString(0)

    private fun country(pid: String) = teams.values.firstOrNull { it.has("country") && pid in squad(it) }

    private fun playerJson(pid: String) = j("pid" to pid, "title" to name(pid), "playing_role" to players.getJSONArray(pid)[1],
        "nationality" to (country(pid)?.s("country") ?: ""))

    private fun playerStats(pid: String): JSONObject {
        val pr = profiles.optJSONObject(pid) ?: JSONObject()
        val player = playerJson(pid).put("birthdate", pr.optString("born")).put("birthplace", pr.optString("place"))
            .put("batting_style", pr.optString("bat_style")).put("bowling_style", pr.optString("bowl_style")).put("fantasy_player_rating", pr.optString("rating"))
        return j("player" to player, "batting" to career(pr.optJSONObject("batting"), BAT), "bowling" to career(pr.optJSONObject("bowling"), BOWL))
    }

    /** Career figures per format, with average and strike rate (and for bowling overs and economy) worked out. */
    private fun career(formats: JSONObject?, names: List<String>) = JSONObject().apply {
        for (f in formats?.keySet() ?: emptySet<String>()) {
            val a = formats!!.getJSONArray(f)
            val o = JSONObject().also { o -> names.forEachIndexed { i, n -> o.put(n, a[i]) } }
            val runs = o.getInt("runs")
            val balls = o.getInt("balls")
            if (names === BAT) {
                val outs = o.getInt("innings") - o.getInt("notout")
                o.put("average", if (outs > 0) rate(runs.toDouble(), outs) else "-").put("strike", rate(runs * 100.0, balls))
            } else {
                val w = o.getInt("wickets")
                o.put("overs", overs(balls)).put("econ", rate(runs * 6.0, balls)).put("average", if (w > 0) rate(runs.toDouble(), w) else "-")
                    .put("strike", if (w > 0) rate(balls.toDouble(), w) else "-")
            }
            put(f, o)
        }
    }

    /** Each list ranked by rating, highest first; players shown with their country's short name. */
    private fun rankings() = JSONObject().apply {
        val src = data.getJSONObject("rankings")
        for (kind in src.keySet()) put(kind, JSONObject().apply {
            for (f in src.getJSONObject(kind).keySet()) put(f, arr(src.getJSONObject(kind).getJSONArray(f).arrs()
                .sortedByDescending { it.getInt(it.length() - 1) }.mapIndexed { i, r ->
                    val o = j("rank" to i + 1, "rating" to r[r.length() - 1])
                    if (kind == "teams") o.put("tid", r[0]).put("team", team(r.getString(0)).s("name")).put("points", r[1])
                    else o.put("pid", r[0]).put("player", name(r.getString(0))).put("team", country(r.getString(0))?.s("short") ?: "")
                }))
        })
    }

    // ---- news, pages, forms -------------------------------------------------------------------

    private fun news(category: String?, q: Map<String, String>): JSONObject {
        val list = data.getJSONArray("news").objs().filter { category == null || it.s("cat") == category }.sortedBy { it.getInt("day") }.reversed()
            .map { j("id" to it.s("id"), "heading" to it.s("heading"), "summery" to it.s("summery"), "image" to it.s("image"),
                "category" to it.s("cat"), "date" to today.plusDays(it.getLong("day")).toString()) }
        return if (list.isEmpty()) j("status" to false, "message" to "No news in this category", "data" to JSONArray())
        else j("status" to true, "data" to page(list, q).getJSONArray("items"))
    }

    private fun webPage(name: String?, newsId: String?): String {
        val pg = if (name == "news") data.getJSONArray("news").objs().firstOrNull { it.s("id") == newsId }?.let { listOf(it.s("heading"), it.s("summery")) }
        else data.getJSONObject("pages").optJSONArray(name ?: "")?.strs()
        val (title, text) = pg ?: listOf("Not found", "There is no such page.")
        val esc = { s: String -> s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") }
        return (if (pg == null) "<!--404-->" else "") + "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(title)}</title></head>" +
            "<body><h1>${esc(title)}</h1><p>${esc(text)}</p></body></html>"
    }

    /**
     * A form that has every required field is only appended to the in-memory forms list and
     * answered with a fixed thank-you. Nothing is sent on, and the list is gone once the server
     * stops.
     */
    private fun jsonForm(form: String, body: ByteArray, vararg required: String): JSONObject {
        val o = JSONObject(String(body, Charsets.UTF_8))
        val missing = required.firstOrNull { !o.has(it) } ?: return j("status" to "Success", "message" to "Thank you, we will get back to you soon.")
            .also { forms.add(mapOf("form" to form) + o.keySet().associateWith { o.optString(it) }) }
        return j("status" to "Failed", "message" to "Missing field: $missing")
    }

    /** The contact form: multipart/form-data with a file part "id" holding the name, and parts "mobile" and "email". */
    private fun contactForm(type: String?, body: ByteArray): JSONObject {
        val boundary = Regex("boundary=\"?([^\";]+)").find(type ?: "")?.groupValues?.get(1)
            ?: return j("status" to "false", "message" to "Expected multipart/form-data")
        val f = linkedMapOf("form" to "contact")
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n", "")
            val field = Regex("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").find(head)?.groupValues ?: continue
            f[field[1]] = String(part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            if (field[2].isNotEmpty()) f[field[1] + ".filename"] = field[2]
        }
        f["id"]?.let { f.putIfAbsent("name", it) }
        f["phone"]?.let { f.putIfAbsent("mobile", it) }
        val missing = listOf("name", "mobile", "email").firstOrNull { it !in f } ?: return j("status" to "true", "message" to "Thank you, your details are saved.")
            .also { forms.add(f) }
        return j("status" to "false", "message" to "Missing field: $missing")
    }

    // ---- helpers ------------------------------------------------------------------------------

    private fun j(vararg kv: Pair<String, Any?>) = JSONObject().apply { for ((k, v) in kv) put(k, v) }

    private fun arr(items: List<Any?>) = JSONArray(items)

    private fun ok(response: Any) = j("status" to "ok", "response" to response)

    private fun err(message: String) = j("status" to "error", "response" to message)

    /** One page of a list: per_page (default all) and paged (default 1), with the totals. */
    private fun page(all: List<JSONObject>, q: Map<String, String>): JSONObject {
        val per = maxOf(1, q["per_page"]?.toInt() ?: all.size)
        val from = minOf(all.size, (maxOf(1, q["paged"]?.toInt() ?: 1) - 1) * per)
        return j("items" to arr(all.subList(from, minOf(all.size, from + per))), "total_items" to all.size, "total_pages" to (all.size + per - 1) / per)
    }

    private fun found(text: String, search: String?) = search == null || text.contains(search.trim(), ignoreCase = true)

    private fun balls(overs: String) = overs.split(".").let { it[0].toInt() * 6 + (it.getOrNull(1)?.toInt() ?: 0) }

    private fun overs(balls: Int) = "${balls / 6}" + if (balls % 6 == 0) "" else ".${balls % 6}"

    private fun rate(x: Double, per: Int) = if (per == 0) "0.00" else String.format(Locale.US, "%.2f", x / per)

    private fun JSONObject.s(key: String): String = getString(key)

    private fun JSONArray.objs() = (0 until length()).map { getJSONObject(it) }

    private fun JSONArray.arrs() = (0 until length()).map { getJSONArray(it) }

    private fun JSONArray.strs() = (0 until length()).map { getString(it) }
}
