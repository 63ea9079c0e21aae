/*
 * Single-method callback that reports a button click with a maximize flag.
 */
package com.quamerel.cricplex

interface MaxMinVideo {
    fun onclickButtion(isMaximize: Boolean)
}
