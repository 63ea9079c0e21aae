/*
 * Shared helper built around a possibly null Context. It reads and writes one private preferences
 * file for the launch flag and the user profile. It also reformats date strings, converts UTC
 * timestamps to India time, validates email and phone text, and shows alert, date and time
 * dialogs. Picker results reach callers only through listeners, which must be registered with
 * setOnDatePickerListener or setOnTimePickerListener before a dialog is confirmed.
 */
package com.quamerel.cricplex

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.DatePicker
import android.widget.TimePicker

import com.quamerel.cricplex.Interface.DatePickerListener
import com.quamerel.cricplex.Interface.TimePickerListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CommomBehav(private val context: Context?) {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    var strDays = arrayOf("Sun", "Mon", "Tues", "Wed", "Thu", "Fri", "Sat")
    /**
     * Indexed directly by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    var monthNames = arrayOf("January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December")
    /**
     * Every preference read and write in this class goes to the file with this name.
     */
    val PREF_NAME = "com.quamerel.cricplex"
    /**
     * Stays unset until setOnDatePickerListener runs; confirming a date before that throws
     * UninitializedPropertyAccessException, and the same holds for the time listener below.
     */
    lateinit var datePickerListener: DatePickerListener
    lateinit var timePickerListener: TimePickerListener

    fun getContext(): Context? {
        return context
    }

    fun getSharedPref(): SharedPreferences? {
        // Throws NullPointerException if the class was built with a null context.
        return context!!.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun saveFirstLaunch(isFirstLaunch: Boolean) {
        var sharedPref = getSharedPref()
        val editor = sharedPref!!.edit()
        // commit writes synchronously, so the flag is on disk before this method returns.
        editor!!.putBoolean("isFirstLaunch", isFirstLaunch).commit()
    }

    fun getDeviceId(): String {
        return Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Swaps the first and third dash-separated parts, so "2024-03-15" becomes "15-03-2024"; input
     * with fewer than three parts throws IndexOutOfBoundsException.
     */
    fun getProperFormateDate(date: String): String {
        val str = date.split("-")
        return str[2] + "-" + str[1] + "-" + str[0]
    }

    /**
     * One formatter parses and then re-formats after applyPattern, so "15-03-2024" becomes "Fri,
     * 15 Mar 2024"; Locale.ENGLISH keeps day and month names in English on any device.
     */
    fun getDateWithWeekName(date: String): String {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val dateObj = sdf.parse(date)
        sdf.applyPattern("EEE, d MMM yyyy")
        return sdf.format(dateObj)
    }

    @Throws(ParseException::class)
    fun getGmtToIst(date: String): String {
        val dateFormatGmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormatGmt.timeZone = TimeZone.getTimeZone("UTC")
        val dateFormatIst = SimpleDateFormat("dd-MM-yyyy hh:mm a")
        val newDate = dateFormatGmt.parse(date)

        // The zone must be set before formatting newDate, otherwise the output would use the
        // device's default zone.
        dateFormatIst.timeZone = TimeZone.getTimeZone("Asia/Kolkata");
        val istDate = dateFormatIst.format(newDate)
        Log.d("getGmtToIst", "output=" + istDate)
        return istDate


    }

    /**
     * Joins the current year with the last two digits of next year, so in 2024 it returns
     * "2024-25".
     */
    fun getYearSession(): String {
        val calendar = Calendar.getInstance()
        Log.d("calender", "year=" + calendar.get(Calendar.YEAR))
        val startYear = calendar.get(Calendar.YEAR).toString()
        calendar.add(Calendar.YEAR, 1)
        val nextYear = calendar.get(Calendar.YEAR).toString()
        return startYear + "-" + nextYear[2] + nextYear[3]
    }


    @Throws(ParseException::class)
    fun getBeforeTowDays(): String {

        val df = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        Log.d("twoDayBeforeDate", "date=" + df.format(calendar.time))
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        Log.d("twoDayBeforeDate", " date=" + df.format(calendar.time)+ "cal.time=" + df.parse(df.format(calendar.time)))

        return df.format(calendar.time)
    }
    @Throws(ParseException::class)
    fun getGmtToIstDate(date: String): String {
        val dateFormatGmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormatGmt.timeZone = TimeZone.getTimeZone("UTC")
        val dateFormatIst = SimpleDateFormat("yyyy-MM-dd")
        val newDate = dateFormatGmt.parse(date)

        dateFormatIst.timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        val istDate = dateFormatIst.format(newDate)
        Log.d("getGmtToIst", "output=" + istDate)
        return istDate


    }


    /**
     * The inflated layout must contain a Button with id OK; without one, findViewById returns null
     * and setting the click listener throws.
     */
    fun getAlert(layoutId: Int) {
        val layout = LayoutInflater.from(context).inflate(layoutId, null)
        val dialog = AlertDialog.Builder(context!!).create()
        dialog.setView(layout)
        val ok = layout.findViewById<Button>(R.id.OK)
        ok.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun getValidEmail(email: String): Boolean {
        // An empty string is rejected before the email pattern is tried.
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun getValidPhone(phone: String): Boolean {
        Log.d("Phonevalidation", "phone=" + android.util.Patterns.PHONE.matcher(phone).matches())
        return android.util.Patterns.PHONE.matcher(phone).matches()
    }

    /**
     * Falls back to the raw URI path when the query returns no cursor, no row or no DATA value;
     * otherwise it reads the DATA column of the first row.
     */
    fun getImagePath(contentURI: Uri): String {
        val result: String
        val cursor = context!!.contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path!!
        } else {
            val found = cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = (if (found && idx >= 0) cursor.getString(idx) else null) ?: contentURI.path!!
            cursor.close()
        }
        return result

    }

    /**
     * Opens preset to today; on confirm, datePickerListener receives text such as "Fri,March 15
     * 2024".
     */
    fun getDatePickerDialog() {
        val cal = Calendar.getInstance()
        val datepickerdialog = DatePickerDialog(context, R.style.DialogTheme, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // A fresh Calendar set to the chosen date, so DAY_OF_WEEK is computed for that
                // date rather than for today.
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DATE, dayOfMonth)
                Log.d("DatePicker", "date=" + strDays[cal.get(Calendar.DAY_OF_WEEK) - 1] + "," + monthNames[cal.get(Calendar.MONTH)] + dayOfMonth + year)
                datePickerListener.getDate(strDays[cal.get(Calendar.DAY_OF_WEEK) - 1] + "," + monthNames[cal.get(Calendar.MONTH)] + " " + dayOfMonth + " " + year)
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))



        datepickerdialog.show()


    }

    /**
     * Opens in 12-hour mode preset to the current hour and minute.
     */
    fun getTimePickerDialog() {
        val currentTime = Calendar.getInstance()
        val hour = currentTime.get(Calendar.HOUR_OF_DAY)
        val minute = currentTime.get(Calendar.MINUTE)
        val timePicker=TimePickerDialog(context, R.style.DialogTheme,object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(view: TimePicker?, hourOfDayNew: Int, minuteOfHour: Int) {
                var hourOfDay=hourOfDayNew
                var am_pm = "AM"
                // Hours 12 to 23 get PM and lose 12, hour 0 of either half shows as 12, and the
                // minute is not zero-padded, so 13:05 is passed on as "1:5 PM".
                if (hourOfDay > 11) {
                    am_pm = "PM"
                    hourOfDay -= 12
                }
                if (hourOfDay == 0) hourOfDay = 12
                timePickerListener.getTime( hourOfDay.toString() + ":" + minuteOfHour + " " + am_pm)
            }

        }, hour, minute, false)
        timePicker.show()
    }
    fun setOnDatePickerListener(datePickerListener: DatePickerListener) {
        this.datePickerListener = datePickerListener
    }

    fun setOnTimePickerListener(timePickerListener: TimePickerListener) {
        this.timePickerListener = timePickerListener
    }

    /**
     * Stores all six values as strings under fixed keys in one synchronous commit.
     */
    fun saveUserDataInPrefrances(userId: String, userName: String, phoneNo: String, cityName: String, pin: String, imgPath: String) {
        val sharedPref = getSharedPref()
        val editor = sharedPref!!.edit()
        editor.putString("userId", userId)
        editor.putString("userName", userName)
        editor.putString("mobileNo", phoneNo)
        editor.putString("cityName", cityName)
        editor.putString("pin", pin)
        editor.putString("profilePic", imgPath)
        editor.commit()
    }
    fun cleardata() {
        val sharedPref = getSharedPref()
        val editor = sharedPref!!.edit()
        // clear marks every key in the file for removal at commit, including isFirstLaunch, not
        // only the profile keys named below.
        editor.clear()
        editor.remove("userId")
        editor.remove("userName")
        editor.remove("mobileNo")
        editor.remove("cityName")
        editor.remove("pin")
        editor.remove("profilePic")
        editor.commit()

    }
}
