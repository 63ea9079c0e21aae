/*
 * Holds a team's title and logo, both empty by default.
 */
package com.quamerel.cricplex.Models

class BrowseTeam() {
    var title: String = "";
    var logo: String = "";
    constructor(title: String, logo: String) : this() {
        this.title = title
        this.logo = logo
    }

}
