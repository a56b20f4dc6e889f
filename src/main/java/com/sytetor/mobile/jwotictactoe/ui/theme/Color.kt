/*
 * Named ARGB gray colors for the app theme, from fully transparent through light grays to black,
 * consumed by the color schemes and system bar styling.
 */
package com.sytetor.mobile.jwotictactoe.ui.theme

import androidx.compose.ui.graphics.Color

val Transparent = Color(0x00000000)
/**
 * The leading alpha byte is 00, so this draws nothing despite its gray RGB value.
 */
val TransparentGray = Color(0x00747070)
val White = Color(0xffFFFFFF)
val GrayBright = Color(0xffeceff1)
val LightGray = Color(0xffeeeeee)
val GrayLight = Color(0xffe4e4e4)
val SoftGray = Color(0xffd9d9d9)
val MediumGray = Color(0xffa6a6a6)
val MutedGray = Color(0xff979798)
val AshGray = Color(0xff787879)
val DarkGray = Color(0xff737373)
val SlateGray = Color(0xff545454)
val BlackGray = Color(0xff0a0a0a)
val Black = Color(0xff000000)
