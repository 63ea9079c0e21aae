/*
 * Holds seven strings describing a match for a dashboard; the constructor takes them non-null, but
 * each copy is a nullable var that callers may later clear.
 */
package com.quamerel.cricplex.Models

class DashboadrdDetail(
    cricketName: String,
    year: String,
    countryName1: String,
    countryName2: String,
    testSeriesNo: String,
    testSeriesDay: String,
    testSeriesTime: String,
) {
    var cricketName: String? = cricketName
    var year: String? = year
    var countryName1: String? = countryName1
    var countryName2: String? = countryName2
    var testSeriesNo: String? = testSeriesNo
    var testSeriesDay: String? = testSeriesDay
    var testSeriesTime: String? = testSeriesTime
}
