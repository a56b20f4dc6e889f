package com.sytetor.mobile.jwotictactoe.domain.android

/**
 * [WinCondition] provides none-mutable naming for important maximum values in the game mechanics.
 */
enum class WinCondition(val count: Int) {
    /**
     * Win allows one empty cell per line; Fork allows two, for force-block scans.
     */
    Win(1),
    Fork(2)
}
