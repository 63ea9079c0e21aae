/*
 * Callback that receives a picked date as a string.
 */
package com.quamerel.cricplex.Interface

interface DatePickerListener {
    fun getDate(date:String)
}
