/*
 * Holds the address of a single image as a value.
 */
package com.quavovel.ninjakonohawallpaper.data

data class Image(val url: String)
