/*
 * Converts a JSON array string into a list, mapping each element in order to the given class with
 * Gson.
 */
package com.caltenex.tapplay_new.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtils {
    @Throws(Exception::class)
    fun <T> fromJsonArray(json: String, clazz: Class<T>): ArrayList<T> {

        val list = ArrayList<T>()
        val arr = JsonParser().parse(json)
        // A top-level value that is not an array makes this throw.
        for (element in arr.asJsonArray) {
            list.add(
                Gson().fromJson(element, clazz)
            )
        }
        return list
    }
}
