/*
 * Holds analytics event-name keys, each equal to its own field name; @JvmField exposes them to
 * Java as static fields.
 */
package com.caltenex.tapplay_new.utils

object UMAnalysisConfigUtil{
    @JvmField
    val CLICK_HOME_PAGE_VIDEO_BUTTON="CLICK_HOME_PAGE_VIDEO_BUTTON"

    /**
     * Declared var, unlike the rest, so it can be reassigned.
     */
    @JvmField
    var SPECIAL_EFFECTS_CLASSIFICATION="SPECIAL_EFFECTS_CLASSIFICATION" //分类

    @JvmField
    val CRACKSCREEN ="CRACKSCREEN"

    @JvmField
    val FIRE ="FIRE"

    @JvmField
    val ZHUANGBI ="ZHUANGBI"

    @JvmField
    val RAIN ="RAIN"

    @JvmField
    val KONGBU ="KONGBU"

    @JvmField
    val LIGHT ="LIGHT"

    @JvmField
    val CATCH ="CATCH"

    @JvmField
    val SYSTEM ="SYSTEM"

    @JvmField
    val RECORDING="RECORDING"

    @JvmField
    val PLAY_VIDEO="PLAY_VIDEO"

}
