/*
 * Empty class that declares no fields, methods or supertype beyond Object.
 */
package com.quamerel.cricplex;

public class MyGridView {

}
