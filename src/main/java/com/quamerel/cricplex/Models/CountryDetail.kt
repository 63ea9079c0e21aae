/*
 * Built from a country name and a numeric country code.
 */
package com.quamerel.cricplex.Models

class CountryDetail(countryName: String, countryCode: Int)
