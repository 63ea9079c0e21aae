/*
 * Callback that receives a picked time as a string.
 */
package com.quamerel.cricplex.Interface

interface TimePickerListener {
    fun getTime(time:String)
}
