/*
 * Builds request endpoints by appending paths to a base address, which the tapplay.server system
 * property overrides if set before Urls first loads.
 */
package com.caltenex.tapplay_new.utils

object Urls {
    val ApiServer by lazy {
        System.getProperty("tapplay.server", "https://ab.service.example:9443/tanwanrequest/")
    }
    val homePageData = ApiServer + "getindex"//主页请求的数据
    val getEffects = ApiServer + "geteffect"//音效类别请求地址
    val getBanners = ApiServer + "getimgall" //获取全部Banner地址

    val addcount = ApiServer + "addcount"
    val advice = ApiServer + "addadvice"
}
