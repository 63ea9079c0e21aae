/*
 * Callback that receives a clicked item and its list position.
 */
package com.quamerel.cricplex.Interface

interface OnItemClickListener {
    fun onClick(data:Any, position:Int)
}
