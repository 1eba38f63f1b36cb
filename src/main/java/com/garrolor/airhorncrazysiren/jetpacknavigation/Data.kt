/*
 * Immutable value holding a sound's name and four integer attributes.
 */
package com.garrolor.airhorncrazysiren.jetpacknavigation

/**
 * Being a data class, equality and copy() use all five fields.
 */
data class Data(
    val soundName: String,
    val soundColor: Int,
    val soundImage: Int,
    val soundColor2: Int,
    val sound: Int
)
