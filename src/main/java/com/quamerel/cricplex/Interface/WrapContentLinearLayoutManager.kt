package com.quamerel.cricplex.Interface

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * The vertical LinearLayoutManager that the app's lists use.
 */
class WrapContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
