/*
 * Stores app-wide string values in one private SharedPreferences file named after the package,
 * with a static save and get method for each fixed key. Each save method opens an editor, puts one
 * string under a literal key and calls commit, so the write finishes before the method returns and
 * the boolean reports whether it reached storage. Each getter reads its key back with null as the
 * default, so a key that was never saved gives null. Every method reaches the store through
 * getPreferances, so all of them share one set of entries. No call order is enforced: a getter
 * returns null until its matching saver has run.
 */
package com.quamerel.cricplex.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Holds no instance state; every member is static. Keys are string literals repeated in each
 * method, and they are case-sensitive, so a saver and its getter stay paired only while both spell
 * the key the same way. Changing a literal leaves any value already on the device under the old
 * key unread.
 */
public class PreferancesSavedData {
    /**
     * Returns the result of commit, which blocks the calling thread until the file write
     * completes; true means the value was written. Passing null for data removes the "userpic"
     * entry, so a later getdata returns null, the same as if nothing had been saved.
     */
    public static boolean savedata(Context applicationContext, String data) {
        return getPreferances(applicationContext).edit().putString("userpic", data).commit();
    }
    /**
     * Gives null when "userpic" was never written or was cleared by saving null, so callers must
     * check for null before using the value.
     */
    public static String getdata(Context applicationContext) {
        return getPreferances(applicationContext).getString("userpic", null);
    }
    /**
     * Saving again replaces the previous value, because the editor keeps a single entry per key.
     * The last committed call wins.
     */
    public static boolean saveplayeridd(Context applicationContext, String data) {
        return getPreferances(applicationContext).edit().putString("playeridd", data).commit();
    }
    /**
     * Reads "playeridd"; the value is returned exactly as saved, with no trimming or conversion.
     */
    public static String getplayeridd(Context applicationContext) {
        return getPreferances(applicationContext).getString("playeridd", null);
    }


    /**
     * "tournamenttype" is a separate entry from "tournamentid" and "tornamentid"; writing one
     * never changes the others.
     */
    public static boolean savetournamenttype(Context applicationContext, String data) {
        return getPreferances(applicationContext).edit().putString("tournamenttype", data).commit();
    }
    public static String gettournamenttype(Context applicationContext) {
        return getPreferances(applicationContext).getString("tournamenttype", null);
    }


    /**
     * The name is stored as given, with no validation; null removes the entry rather than storing
     * an empty value.
     */
    public static boolean saveusername(Context applicationContext, String data) {
        return getPreferances(applicationContext).edit().putString("username", data).commit();
    }
    public static String getusername(Context applicationContext) {
        return getPreferances(applicationContext).getString("username", null);
    }


    /**
     * Kept as text rather than a number, so characters such as a leading plus sign or leading
     * zeros come back exactly as passed in.
     */
    public static boolean saveusernumber(Context applicationContext, String data) {
        return getPreferances(applicationContext).edit().putString("usernumber", data).commit();
    }
    public static String getusernumber(Context applicationContext) {
        return getPreferances(applicationContext).getString("usernumber", null);
    }


    /**
     * Writes "tournamentid", while savetornamentid further down writes "tornamentid". These are
     * two separate entries, so a value saved through one is not returned by the getter of the
     * other.
     */
    public static boolean saveTournamentID(Context applicationContext, String tournamentID){
        return getPreferances(applicationContext).edit().putString("tournamentid", tournamentID).commit();

    }

    /**
     * Reads only "tournamentid"; gettornamentid reads the other, differently spelled key.
     */
    public static String getTournamentID(Context applicationContext){
        return getPreferances(applicationContext).getString("tournamentid",null);
    }

    /**
     * "SelectedTeam" is distinct from "SelectTeam", which saveSelectTeam uses, so the two never
     * overwrite each other.
     */
    public static boolean saveSelectedTeam(Context applicationContext, String Team){
        return getPreferances(applicationContext).edit().putString("SelectedTeam", Team).commit();

    }

    public static String getSelectedTeam(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectedTeam",null);
    }


    /**
     * Each saver commits on its own, so storing both the A and B ids takes two separate disk
     * writes. If the second write fails, the first value stays saved.
     */
    public static boolean saveTeamidA(Context applicationContext, String StringTeamidA){
        return getPreferances(applicationContext).edit().putString("TeamidA", StringTeamidA).commit();

    }

    public static String getTeamidA(Context applicationContext){
        return getPreferances(applicationContext).getString("TeamidA",null);
    }


    /**
     * Pairs with saveTeamidA; nothing here checks that the two ids differ, so the same id can be
     * saved under both keys.
     */
    public static boolean saveTeamidB(Context applicationContext, String StringTeamidB){
        return getPreferances(applicationContext).edit().putString("TeamidB", StringTeamidB).commit();

    }

    public static String getTeamidB(Context applicationContext){
        return getPreferances(applicationContext).getString("TeamidB",null);
    }



    /**
     * The key "Teamanamea" keeps the spelling used in the code, and getTeamanamea reads exactly
     * that literal.
     */
    public static boolean saveTeamanamea(Context applicationContext, String StringTeamanmeA){
        return getPreferances(applicationContext).edit().putString("Teamanamea", StringTeamanmeA).commit();

    }

    public static String getTeamanamea(Context applicationContext){
        return getPreferances(applicationContext).getString("Teamanamea",null);
    }

    /**
     * Mirrors saveTeamanamea for the second team; the two keys differ only in their last letter.
     */
    public static boolean saveTeamanameb(Context applicationContext, String StringTeamanmeB){
        return getPreferances(applicationContext).edit().putString("Teamanameb", StringTeamanmeB).commit();

    }

    public static String getTeamanameb(Context applicationContext){
        return getPreferances(applicationContext).getString("Teamanameb",null);
    }


    //****************************save Teampic********************************
    public static boolean saveTeamaapic(Context applicationContext, String StringTeamapic){
        // Stored as plain text; nothing here checks the format of the value.
        return getPreferances(applicationContext).edit().putString("Teamaapic", StringTeamapic).commit();

    }

    /**
     * Returns null until saveTeamaapic has committed a value.
     */
    public static String getTeamaapic(Context applicationContext){
        return getPreferances(applicationContext).getString("Teamaapic",null);
    }

    public static boolean saveTeambpic(Context applicationContext, String StringTeambpic){
        // "Teambpic" is independent of "Teamaapic"; updating one picture entry leaves the other
        // unchanged.
        return getPreferances(applicationContext).edit().putString("Teambpic", StringTeambpic).commit();

    }

    public static String getTeambpic(Context applicationContext){
        return getPreferances(applicationContext).getString("Teambpic",null);
    }

    //******************Save Selected Team id All*****************************************//
    public static boolean saveSelectTeam(Context applicationContext, String StringSelectTeam){
        // "SelectTeam" holds a single string. If a caller packs several ids into it, the caller
        // must also split them on reading, since nothing here does.
        return getPreferances(applicationContext).edit().putString("SelectTeam", StringSelectTeam).commit();

    }

    public static String getSelectTeam(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeam",null);
    }

    public static boolean saveSelectTeamB(Context applicationContext, String StringSelectTeamB){
        // The B variant uses the key "SelectTeamB", which keeps it separate from "SelectTeam".
        return getPreferances(applicationContext).edit().putString("SelectTeamB", StringSelectTeamB).commit();

    }

    public static String getSelectTeamB(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeamB",null);
    }

    //*************************WicketKeeperID*****************************//
    public static boolean saveSelectTeamBwk(Context applicationContext, String StringSelectTeamwkB){
        // The key has an uppercase B ("SelectTeamBwk"), while the A variant uses a lowercase a
        // ("SelectTeamawk"). Getters must match this case exactly.
        return getPreferances(applicationContext).edit().putString("SelectTeamBwk", StringSelectTeamwkB).commit();

    }

    public static String getSelectTeamBwk(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeamBwk",null);
    }

    public static boolean saveSelectTeamawk(Context applicationContext, String StringSelectTeamwkA){
        // Reads and writes only "SelectTeamawk"; the B entry is untouched.
        return getPreferances(applicationContext).edit().putString("SelectTeamawk", StringSelectTeamwkA).commit();

    }

    public static String getSelectTeamawk(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeamawk",null);
    }


    //*************************CaptainID***************************//
    public static boolean saveSelectTeamBcp(Context applicationContext, String StringSelectTeamBcp){
        // Same case split as the wk keys: "SelectTeamBcp" has an uppercase B and "SelectTeamacp" a
        // lowercase a.
        return getPreferances(applicationContext).edit().putString("SelectTeamBcp", StringSelectTeamBcp).commit();

    }

    public static String getSelectTeamBcp(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeamBcp",null);
    }

    public static boolean saveSelectTeamacp(Context applicationContext, String StringSelectTeamacp){
        // Saving null here removes "SelectTeamacp", so getSelectTeamacp then returns null.
        return getPreferances(applicationContext).edit().putString("SelectTeamacp", StringSelectTeamacp).commit();

    }

    public static String getSelectTeamacp(Context applicationContext){
        return getPreferances(applicationContext).getString("SelectTeamacp",null);
    }


    //*****************************Start Match*******************************//
    public static boolean saveOver(Context applicationContext, String StringOver){
        // The value is kept as text. A caller that needs a number must parse it and handle both
        // null and non-numeric text, because nothing here converts it.
        return getPreferances(applicationContext).edit().putString("Over", StringOver).commit();

    }

    public static String getOver(Context applicationContext){
        return getPreferances(applicationContext).getString("Over",null);
    }


    /**
     * "city" is separate from "tornamentcity"; saving one leaves the other as it was.
     */
    public static boolean savecity(Context applicationContext, String StringCity){
        return getPreferances(applicationContext).edit().putString("city", StringCity).commit();

    }

    public static String getcity(Context applicationContext){
        return getPreferances(applicationContext).getString("city",null);
    }


    /**
     * "finaltoss" and "tossresult" are separate entries, so saving one does not update the other.
     */
    public static boolean savefinaltoss(Context applicationContext, String Stringfinaltoss){
        return getPreferances(applicationContext).edit().putString("finaltoss", Stringfinaltoss).commit();

    }

    public static String getfinaltoss(Context applicationContext){
        return getPreferances(applicationContext).getString("finaltoss",null);
    }

    /**
     * "ground" is independent of "tornamentground".
     */
    public static boolean saveground(Context applicationContext, String Stringground){
        return getPreferances(applicationContext).edit().putString("ground", Stringground).commit();

    }

    public static String getground(Context applicationContext){
        return getPreferances(applicationContext).getString("ground",null);
    }

    /**
     * Stored as free text; nothing here limits it to a fixed set of values.
     */
    public static boolean savematchtype(Context applicationContext, String Stringmatchtype){
        return getPreferances(applicationContext).edit().putString("matchtype", Stringmatchtype).commit();

    }

    public static String getmatchtype(Context applicationContext){
        return getPreferances(applicationContext).getString("matchtype",null);
    }

    /**
     * Returns true only once the commit has written the value.
     */
    public static boolean savetossresult(Context applicationContext, String Stringtossresult){
        return getPreferances(applicationContext).edit().putString("tossresult", Stringtossresult).commit();

    }

    public static String gettossresult(Context applicationContext){
        return getPreferances(applicationContext).getString("tossresult",null);
    }

    /**
     * Read back by getelected under the same literal "elected".
     */
    public static boolean saveelected(Context applicationContext, String Stringelected){
        return getPreferances(applicationContext).edit().putString("elected", Stringelected).commit();

    }

    public static String getelected(Context applicationContext){
        return getPreferances(applicationContext).getString("elected",null);
    }

    //************************************StrikerData***********************************//

    public static boolean savestriker(Context applicationContext, String Stringstriker){
        // "striker" and "strikern" start two separate groups. "strikername" and "strikernname"
        // differ, and so do "strikerpic" and "strikernpic", so the two groups of three keys never
        // overlap.
        return getPreferances(applicationContext).edit().putString("striker", Stringstriker).commit();

    }

    public static String getstriker(Context applicationContext){
        return getPreferances(applicationContext).getString("striker",null);
    }

    /**
     * Writes only "strikern"; the "striker" entry above keeps its value.
     */
    public static boolean savestrikern(Context applicationContext, String Stringstriker){
        return getPreferances(applicationContext).edit().putString("strikern", Stringstriker).commit();

    }

    public static String getstrikern(Context applicationContext){
        return getPreferances(applicationContext).getString("strikern",null);
    }

    /**
     * Note the doubled n in "strikernname", which belongs to the strikern group rather than the
     * striker group.
     */
    public static boolean savestrikernname(Context applicationContext, String Stringstrikername){
        return getPreferances(applicationContext).edit().putString("strikernname", Stringstrikername).commit();

    }

    public static String getstrikernname(Context applicationContext){
        return getPreferances(applicationContext).getString("strikernname",null);
    }

    /**
     * Pairs with getstrikernpic; the value is stored as given.
     */
    public static boolean savestrikernpic(Context applicationContext, String Stringstrikerpic){
        return getPreferances(applicationContext).edit().putString("strikernpic", Stringstrikerpic).commit();

    }

    public static String getstrikernpic(Context applicationContext){
        return getPreferances(applicationContext).getString("strikernpic",null);
    }


    /**
     * Writes "strikername", which belongs to the striker group and is separate from
     * "strikernname".
     */
    public static boolean savestrikername(Context applicationContext, String Stringstrikername){
        return getPreferances(applicationContext).edit().putString("strikername", Stringstrikername).commit();

    }

    public static String getstrikername(Context applicationContext){
        return getPreferances(applicationContext).getString("strikername",null);
    }

    /**
     * Writes "strikerpic"; updating it leaves "strikernpic" unchanged.
     */
    public static boolean savestrikerpic(Context applicationContext, String Stringstrikerpic){
        return getPreferances(applicationContext).edit().putString("strikerpic", Stringstrikerpic).commit();

    }

    public static String getstrikerpic(Context applicationContext){
        return getPreferances(applicationContext).getString("strikerpic",null);
    }


    //*****************************BOWLLING DATA**********************//

    public static boolean savebowlling(Context applicationContext, String Stringbowllingid){
        // The key keeps the double-l spelling "bowlling", and its name and pic siblings share that
        // prefix.
        return getPreferances(applicationContext).edit().putString("bowlling", Stringbowllingid).commit();

    }

    public static String getbowlling(Context applicationContext){
        return getPreferances(applicationContext).getString("bowlling",null);
    }

    /**
     * The value is stored as given, with no check that it matches the id saved under "bowlling".
     */
    public static boolean savebowllingname(Context applicationContext, String Stringbowllingname){
        return getPreferances(applicationContext).edit().putString("bowllingname", Stringbowllingname).commit();

    }

    public static String getbowllingname(Context applicationContext){
        return getPreferances(applicationContext).getString("bowllingname",null);
    }

    /**
     * Returns true when the picture text has been committed.
     */
    public static boolean savebowllingpic(Context applicationContext, String Stringbowllingpic){
        return getPreferances(applicationContext).edit().putString("bowllingpic", Stringbowllingpic).commit();

    }

    public static String getbowllingpic(Context applicationContext){
        return getPreferances(applicationContext).getString("bowllingpic",null);
    }


    //*****************************TornamentData********************************//

    public static boolean savetornamentid(Context applicationContext, String Stringtornamentid){
        // Writes "tornamentid", a separate entry from "tournamentid" written by saveTournamentID.
        return getPreferances(applicationContext).edit().putString("tornamentid", Stringtornamentid).commit();

    }

    public static String gettornamentid(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentid",null);
    }

    /**
     * Each tournament field is committed on its own, so a partly saved tournament is possible if a
     * later write fails.
     */
    public static boolean savetornamentname(Context applicationContext, String Stringtornamentname){
        return getPreferances(applicationContext).edit().putString("tornamentname", Stringtornamentname).commit();

    }

    public static String gettornamentname(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentname",null);
    }


    /**
     * "tornamentcity" is independent of "city" used by savecity.
     */
    public static boolean savetornamentcity(Context applicationContext, String Stringtornamentcity){
        return getPreferances(applicationContext).edit().putString("tornamentcity", Stringtornamentcity).commit();

    }

    public static String gettornamentcity(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentcity",null);
    }


    /**
     * Separate from "ground"; the two keys can hold different values at the same time.
     */
    public static boolean savetornamentground(Context applicationContext, String Stringtornamentground){
        return getPreferances(applicationContext).edit().putString("tornamentground", Stringtornamentground).commit();

    }

    public static String gettornamentground(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentground",null);
    }


    /**
     * Dates are stored as text with no parsing, so any format the caller passes is kept as-is.
     */
    public static boolean savetornamentstartdate(Context applicationContext, String Stringtornamentstartdate){
        return getPreferances(applicationContext).edit().putString("tornamentstartdate", Stringtornamentstartdate).commit();

    }

    public static String gettornamentstartdate(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentstartdate",null);
    }


    /**
     * No ordering check is made against "tornamentstartdate", so an end date earlier than the
     * start date is saved unchanged.
     */
    public static boolean savetornamentenddate(Context applicationContext, String Stringtornamentenddate){
        return getPreferances(applicationContext).edit().putString("tornamentenddate", Stringtornamentenddate).commit();

    }

    public static String gettornamentenddate(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentenddate",null);
    }

    /**
     * The banner value is stored as plain text, with no check of its format.
     */
    public static boolean savetornamentbanner(Context applicationContext, String Stringtornamentbanner){
        return getPreferances(applicationContext).edit().putString("tornamentbanner", Stringtornamentbanner).commit();

    }

    public static String gettornamentbanner(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentbanner",null);
    }

    /**
     * Pairs with gettornamentlogo, which returns null until this has been committed.
     */
    public static boolean savetornamentlogo(Context applicationContext, String Stringtornamentlogo){
        return getPreferances(applicationContext).edit().putString("tornamentlogo", Stringtornamentlogo).commit();

    }

    public static String gettornamentlogo(Context applicationContext){
        return getPreferances(applicationContext).getString("tornamentlogo",null);
    }

    //**********************************MatchData******************************//


    public static boolean saveteam1(Context applicationContext, String[] StringTeamA){
        // This overload takes a String[] and writes the key "teama". The String overload of
        // saveteam1 writes "team1" instead. The two overloads never share a key, so getteama only
        // reads what this version wrote. The elements are kept as a JSON array text.
        return getPreferances(applicationContext).edit().putString("teama", new JSONArray(Arrays.asList(StringTeamA)).toString()).commit();
    }

    /**
     * Returns the stored text, not an array; a caller recovers the elements with new
     * JSONArray(text). For example, saving {"a","b"} reads back as ["a","b"], which gives length
     * 2. A null array passed to the array saver makes Arrays.asList throw NullPointerException
     * before any write happens, so that saver cannot clear this key.
     */
    public static String getteama(Context applicationContext){
        return getPreferances(applicationContext).getString("teama",null);
    }


    /**
     * "teamc" is a plain string entry, separate from "teama", "team1" and "team2".
     */
    public static boolean saveteamc(Context applicationContext, String StringTeamC){
        return getPreferances(applicationContext).edit().putString("teamc", StringTeamC).commit();
    }

    public static String getteamc(Context applicationContext){
        return getPreferances(applicationContext).getString("teamc",null);
    }


    /**
     * Committed on its own, separate from the other match fields.
     */
    public static boolean savematchid(Context applicationContext, String StringMatchID){
        return getPreferances(applicationContext).edit().putString("matchid", StringMatchID).commit();
    }

    public static String getmatchid(Context applicationContext){
        return getPreferances(applicationContext).getString("matchid",null);
    }


    //********************************************SaveJSONOBJECT**********************//


    public static boolean savejsnobjj(Context applicationContext, JSONObject StringObj){
        // String.valueOf produces the object's compact JSON text through toString. A null object
        // becomes the four-letter text "null" instead of removing the key, so getjsnobjj then
        // returns the string "null", not null.
        return getPreferances(applicationContext).edit().putString("jsnobjj", String.valueOf(StringObj)).commit();
    }

    /**
     * Returns text that the caller must turn back into a JSONObject itself. Both a null result and
     * the literal "null" text mean no object was stored.
     */
    public static String getjsnobjj(Context applicationContext){
        return getPreferances(applicationContext).getString("jsnobjj",null);
    }

    /**
     * "fealdingteam", with its name and pic siblings, is separate from the batting entries.
     * Swapping sides means saving all six keys again.
     */
    public static boolean savefealdingteam (Context applicationContext, String StringFealdingTeam){
        return getPreferances(applicationContext).edit().putString("fealdingteam", StringFealdingTeam).commit();
    }

    public static String getfealdingteam (Context applicationContext){
        return getPreferances(applicationContext).getString("fealdingteam",null);
    }


    /**
     * Stored independently of "fealdingteam"; nothing here checks that the name matches the saved
     * id.
     */
    public static boolean savefealdingteamname (Context applicationContext, String StringFealdingTeamName){
        return getPreferances(applicationContext).edit().putString("fealdingteamname", StringFealdingTeamName).commit();
    }

    public static String getfealdingteamname (Context applicationContext){
        return getPreferances(applicationContext).getString("fealdingteamname",null);
    }

    /**
     * Returns true once the commit has written the value.
     */
    public static boolean savefealdingteampic(Context applicationContext, String StringFealdingTeamPic){
        return getPreferances(applicationContext).edit().putString("fealdingteampic", StringFealdingTeamPic).commit();
    }

    public static String getfealdingteampic(Context applicationContext){
        return getPreferances(applicationContext).getString("fealdingteampic",null);
    }



    /**
     * Mirrors savefealdingteam for the batting side under "battingteam".
     */
    public static boolean savebattingteam (Context applicationContext, String StringbattingTeam){
        return getPreferances(applicationContext).edit().putString("battingteam", StringbattingTeam).commit();
    }

    public static String getbattingteam (Context applicationContext){
        return getPreferances(applicationContext).getString("battingteam",null);
    }


    /**
     * Nothing here checks that this name matches the id saved under "battingteam".
     */
    public static boolean savebattingteamname (Context applicationContext, String StringbattingTeamName){
        return getPreferances(applicationContext).edit().putString("battingteamname", StringbattingTeamName).commit();
    }

    public static String getbattingteamname (Context applicationContext){
        return getPreferances(applicationContext).getString("battingteamname",null);
    }

    /**
     * Returns null until a value has been committed under "battingteampic".
     */
    public static boolean savebattingteampic (Context applicationContext, String StringbattingTeampic){
        return getPreferances(applicationContext).edit().putString("battingteampic", StringbattingTeampic).commit();
    }

    public static String getbattingteampic (Context applicationContext){
        return getPreferances(applicationContext).getString("battingteampic",null);
    }


    /**
     * Java picks this overload for a String argument. A bare null argument fits both overloads
     * equally well and does not compile without a cast to String or String[].
     */
    public static boolean saveteam1(Context applicationContext, String StringTeam1){
        return getPreferances(applicationContext).edit().putString("team1", StringTeam1).commit();
    }

    /**
     * Reads "team1" only, never the "teama" array text.
     */
    public static String getteam1(Context applicationContext){
        return getPreferances(applicationContext).getString("team1",null);
    }

    /**
     * "team2" has no array counterpart; it is only ever written as a plain string.
     */
    public static boolean saveteam2(Context applicationContext, String StringTeam2){
        return getPreferances(applicationContext).edit().putString("team2", StringTeam2).commit();
    }

    public static String getteam2(Context applicationContext){
        return getPreferances(applicationContext).getString("team2",null);
    }


    /**
     * Separate from the "SelectTeamawk" and "SelectTeamBwk" entries, even though those also relate
     * to a team selection.
     */
    public static boolean savefealdingwicketkeeper (Context applicationContext, String StringFealdingWicketkeeper){
        return getPreferances(applicationContext).edit().putString("fealdingwicketkeeper", StringFealdingWicketkeeper).commit();
    }

    public static String getfealdingwicketkeeper (Context applicationContext){
        return getPreferances(applicationContext).getString("fealdingwicketkeeper",null);
    }


    /**
     * "userid" is distinct from "playeridd"; each user field below has its own key and is
     * committed on its own.
     */
    public static boolean saveuserid(Context applicationContext, String Stringuserid){
        return getPreferances(applicationContext).edit().putString("userid", Stringuserid).commit();
    }
    public static String getuserid(Context applicationContext){
        return getPreferances(applicationContext).getString("userid",null);
    }

    /**
     * "userrole" and "userplayerrole" are two different entries.
     */
    public static boolean saveuserrole(Context applicationContext, String Stringuserrole){
        return getPreferances(applicationContext).edit().putString("userrole", Stringuserrole).commit();
    }
    public static String getuserrole(Context applicationContext){
        return getPreferances(applicationContext).getString("userrole",null);
    }

    /**
     * The date of birth is kept as text with no parsing, so its format is whatever the caller
     * supplies.
     */
    public static boolean saveuserdob(Context applicationContext, String Stringuserdob){
        return getPreferances(applicationContext).edit().putString("userdob", Stringuserdob).commit();
    }
    public static String getuserdob(Context applicationContext){
        return getPreferances(applicationContext).getString("userdob",null);
    }


    /**
     * Stored without validation; null removes the entry.
     */
    public static boolean saveuseremail(Context applicationContext, String Stringuseremail){
        return getPreferances(applicationContext).edit().putString("useremail", Stringuseremail).commit();
    }
    public static String getuseremail(Context applicationContext){
        return getPreferances(applicationContext).getString("useremail",null);
    }

    /**
     * "userlocation" is independent of "city" and "tornamentcity".
     */
    public static boolean saveuserlocation(Context applicationContext, String Stringuserlocation){
        return getPreferances(applicationContext).edit().putString("userlocation", Stringuserlocation).commit();
    }
    public static String getuserlocation(Context applicationContext){
        return getPreferances(applicationContext).getString("userlocation",null);
    }

    /**
     * Read back only through getuserplayerrole.
     */
    public static boolean saveuserplayerrole(Context applicationContext, String Stringuserplayerrole){
        return getPreferances(applicationContext).edit().putString("userplayerrole", Stringuserplayerrole).commit();
    }
    public static String getuserplayerrole(Context applicationContext){
        return getPreferances(applicationContext).getString("userplayerrole",null);
    }

    /**
     * The key is spelled "userbatingrole", with a single t, and getuserbatingrole uses that same
     * literal.
     */
    public static boolean saveuserbatingrole(Context applicationContext, String Stringuserbatingrole){
        return getPreferances(applicationContext).edit().putString("userbatingrole", Stringuserbatingrole).commit();
    }
    public static String getuserbatingrole(Context applicationContext){
        return getPreferances(applicationContext).getString("userbatingrole",null);
    }

    /**
     * Pairs with getuserbowlingrole.
     */
    public static boolean saveuserbowlingrole(Context applicationContext, String Stringuserbowlingrole){
        return getPreferances(applicationContext).edit().putString("userbowlingrole", Stringuserbowlingrole).commit();
    }
    public static String getuserbowlingrole(Context applicationContext){
        return getPreferances(applicationContext).getString("userbowlingrole",null);
    }

    //***********************************DateTime*********************************************//
    public static boolean savedatetime(Context applicationContext, String Stringdatetime){
        // Stored as text, so no time zone or format is applied here.
        return getPreferances(applicationContext).edit().putString("datetime", Stringdatetime).commit();
    }
    /**
     * Returns null until savedatetime has been committed.
     */
    public static String getdatetime(Context applicationContext){
        return getPreferances(applicationContext).getString("datetime",null);
    }


    /**
     * Every method obtains the store through here. Context.getSharedPreferences returns one shared
     * instance per name within the process, so an edit made through any method is visible to every
     * getter right away. A null context throws NullPointerException.
     */
    public static SharedPreferences getPreferances(Context applicationContext) {
        // The file name is the app's package name, so a build with a different package name opens
        // a different file that starts empty. MODE_PRIVATE keeps the file private to the app.
        return applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
    }
}
