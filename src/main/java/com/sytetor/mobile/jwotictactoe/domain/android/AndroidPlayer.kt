package com.sytetor.mobile.jwotictactoe.domain.android

import com.sytetor.mobile.jwotictactoe.domain.model.AndroidDifficulty
import com.sytetor.mobile.jwotictactoe.domain.model.GameCell
import com.sytetor.mobile.jwotictactoe.domain.model.PlayerType
import com.sytetor.mobile.jwotictactoe.util.Utility.diagonals
import com.sytetor.mobile.jwotictactoe.util.Utility.rotated
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * Easy picks a random free cell, Medium picks Easy or Hard at random each move, and Hard follows a
 * fixed priority of strategies.
 */
class AndroidPlayer(override val difficulty: AndroidDifficulty) : AndroidBot {

    /**
     * Seeded from nanoTime so separate instances produce different move sequences.
     */
    private val random = Random(System.nanoTime())

    /**
     * @throws IllegalArgumentException - The chosen cell is already occupied or an already occupied automated move has
     * occurred.
     * @throws IllegalStateException - No move left available for the bot to consider.
     */
    override fun play(currentGameState: List<List<GameCell>>): GameCell {
        val playableCells = currentGameState.flatten().filter { gameCell -> gameCell.owner == null }
        // Checked first because easyPlay indexes a random position in playableCells, and nextInt
        // on an empty range throws.
        if (playableCells.isEmpty()) {
            throw IllegalStateException("No moves left available!")
        }

        // all strategy considerations require these transformations to some degree of frequency
        val rotatedGameCells = currentGameState.rotated() // comparison defaults
        val diagonals = currentGameState.diagonals() // comparison defaults
        // All lines to test: rows, then the rotated grid's rows, then both diagonals; on 3x3 that
        // is 3 + 3 + 2 = 8 lines. Scans return the first hit in this order, so earlier lines take
        // precedence.
        val totalCells = currentGameState + rotatedGameCells + diagonals.toList() // These are the defaults for comparison

        /*
         * Complexity: Mostly arisen in the play of the hard difficulty, actively splitting the workload
         * to additional child functions allows the complexity of each function to remain relatively low,
         * as each child provides specific niche functionality to its parent. Complexity is efficiently
         * handled as a result and will thus be considered negligible and/or justified in most calls here.
         * Note to people mainly interested in the hard difficulty to check penultimate functions in this line-up.
         */
        val playedCell = when(difficulty) {
            AndroidDifficulty.Easy -> easyPlay(playableCells)
            AndroidDifficulty.Medium -> mediumPlay(currentGameState, totalCells, rotatedGameCells, diagonals, playableCells)
            AndroidDifficulty.Hard -> hardPlay(currentGameState, totalCells, rotatedGameCells, diagonals, playableCells)
        }

        // Every strategy is meant to return a free cell; this rejects any that does not.
        if(playedCell.owner != null) {
            throw IllegalArgumentException("The chosen cell is already occupied!")
        }

        return playedCell
    }

    /**
     * nextInt(0..1) yields 0 or 1 with equal chance, so about half of Medium moves are random.
     */
    private fun mediumPlay(gameCells: List<List<GameCell>>, totalCells: List<List<GameCell>>, rotatedGameCells: List<List<GameCell>>, diagonals: Pair<List<GameCell>, List<GameCell>>, playableCells: List<GameCell>) = when(random.nextInt(0..1)) {
        0 -> easyPlay(playableCells)
        else -> hardPlay(gameCells, totalCells, rotatedGameCells, diagonals, playableCells)
    }

    /**
     * Requires a non-empty list; play() guarantees that.
     */
    private fun easyPlay(playableCells: List<GameCell>) = playableCells[random.nextInt(playableCells.indices)]

    /**
     * Order matters: each step runs only when every earlier one returned null, and easyPlay always
     * returns a cell, so hardPlay never returns null.
     */
    private fun hardPlay(gameCells: List<List<GameCell>>, totalCells: List<List<GameCell>>, rotatedGameCells: List<List<GameCell>>, diagonals: Pair<List<GameCell>, List<GameCell>>, playableCells: List<GameCell>): GameCell {
        // These are naturally laid out by most outputted optimal move:
        // play winning or blocking move, if any,
        // else play a fork, if any,
        // else play a fork block, if any,
        // else play center, if playable,
        // else play a corner (depends...),
        // else play easy.

        return winOrWinBlockPlay(totalCells)
            ?: forkOrForkBlockPlayHandler(gameCells, rotatedGameCells, diagonals, totalCells)
            ?: centerPlay(gameCells, gameCells.size)
            ?: cornerPlay(gameCells)
            ?: easyPlay(playableCells)
    }

    /**
     * Corner play strategy: Get opposite.
     */
    private fun cornerPlay(gameCells: List<List<GameCell>>): GameCell? {
        // get playable corners
        val playableCorners = playableCorners(gameCells)
        // No free corner, so hardPlay falls through to a random free cell.
        if (playableCorners.isEmpty()) {
            return null
        }

        // Answers a human-held corner with the diagonally opposite one; corners are checked
        // top-left, top-right, bottom-right, bottom-left and the first match decides.
        val cornerCell = when { // note: single return for readability
            gameCells.firstOrNull()?.firstOrNull()?.owner?.type == PlayerType.Human ->
                gameCells.lastOrNull()?.lastOrNull()
            gameCells.firstOrNull()?.lastOrNull()?.owner?.type == PlayerType.Human ->
                gameCells.lastOrNull()?.firstOrNull()
            gameCells.lastOrNull()?.lastOrNull()?.owner?.type == PlayerType.Human ->
                gameCells.firstOrNull()?.firstOrNull()
            gameCells.lastOrNull()?.firstOrNull()?.owner?.type == PlayerType.Human ->
                gameCells.firstOrNull()?.lastOrNull()
            else -> playableCorners[random.nextInt(playableCorners.indices)]
        }

        // playableCorners is non-empty here, so the fallback index range is valid. A null
        // cornerCell also takes the null branch and returns null.
        return when (cornerCell?.owner) { // if the selected corner is missing or still free
            null -> cornerCell // return the selected corner
            else -> playableCorners[random.nextInt(playableCorners.indices)] // otherwise fall back to a random playable corner
        }
    }

    /**
     * Returns a list of corner cells interesting and playable through a condition mapping function.
     */
    private fun playableCorners(gameCells: List<List<GameCell>>) = listOfNotNull(
        gameCells.firstOrNull()?.firstOrNull(),
        gameCells.firstOrNull()?.lastOrNull(),
        gameCells.lastOrNull()?.lastOrNull(),
        gameCells.lastOrNull()?.firstOrNull()
    ).filter { it.owner == null }

    /**
     * Center play strategy: Take or Fail. Functional logic that attempts to select the center cell if and only if it is
     * not occupied and odd.
     */
    private fun centerPlay(gameCells: List<List<GameCell>>, gameSize: Int): GameCell? {
        // ensure we should have a center cell
        if(gameSize % 2 == 0) {
            // An even size such as 4 has no single middle cell.
            return null
        }

        // try to get the center row, if present
        gameCells.getOrNull(gameSize / 2)?.let { centerRow ->
            // try to get the center cell, if present
            centerRow.getOrNull(gameSize / 2)?.let { centerCell ->
                // check for occupancy; use no message brace-based expression
                return when(centerCell.owner) {
                    // For gameSize 3, gameSize / 2 = 1 selects the middle of indices 0..2; an
                    // occupied center returns null so cornerPlay runs next.
                    null -> centerCell
                    else -> null
                }
            }
        }
        return null
    }

    /**
     * A win in any line beats a block in any line.
     */
    private fun winOrWinBlockPlay(totalCells: List<List<GameCell>>) = totalCells.firstNotNullOfOrNull { findCellForWin(it) } ?: totalCells.firstNotNullOfOrNull { findCellForWinBlock(it) }

    /**
     * Looks for a fork or fork block between rows and columns, rows and diagonals, and columns and diagonals.
     */
    private fun forkOrForkBlockPlayHandler(gameCells: List<List<GameCell>>, rotatedGameCells: List<List<GameCell>>, diagonals: Pair<List<GameCell>, List<GameCell>>, totalCells: List<List<GameCell>>) = forkOrForkBlockPlay(gameCells, rotatedGameCells, totalCells) ?: forkOrForkBlockPlay(gameCells, diagonals.toList(), totalCells) ?: forkOrForkBlockPlay(rotatedGameCells, diagonals.toList(), totalCells)

    /**
     * Attempt to check if running either as a fork check and as a fork-block check. Output for either one or both
     * use-cases would be promising each single call, as the non-returning threats block directly against each other;
     * this is an impossible threat in intelligently played non-theoretical, basic automated games.
     */
    private fun forkOrForkBlockPlay(gameCells: List<List<GameCell>>, compareGameCells: List<List<GameCell>>, totalCells: List<List<GameCell>>): GameCell? {
        // Attempt are check fork cases
        forkOrForkBlockPlayScanner(gameCells, compareGameCells, totalCells, false)?.let { fork ->
            return fork
        } ?: run { // if no fork was found
            // then check for fork block strategy element
            forkOrForkBlockPlayScanner(gameCells, compareGameCells, totalCells, true)?.let { forkBlock ->
                return forkBlock
            }
            // and only if fork block returned as null, return as null
            return null
        }
    }

    /**
     * With isBlocking false it looks for lines holding one Android cell and nothing else; with
     * true, lines holding one Human cell. The first playable crossing of two such lines is
     * returned.
     */
    private fun forkOrForkBlockPlayScanner(gameCells: List<List<GameCell>>, compareGameCells: List<List<GameCell>>, totalCells: List<List<GameCell>>, isBlocking: Boolean): GameCell? {
        val counterpartForkType = when(isBlocking) {
            true -> PlayerType.Human
            false -> PlayerType.Android
        }
        gameCells.forEach { firstRelationalLine ->
            if (isSuspectToFork(firstRelationalLine, counterpartForkType)) {
                compareGameCells.forEach { secondaryRelationalLine ->
                    if(isSuspectToFork(secondaryRelationalLine, counterpartForkType)) {
                        checkForkIntersection(firstRelationalLine, secondaryRelationalLine, totalCells, isBlocking)?.let { forkCell ->
                            return forkCell
                        }
                    }
                }
            }
        }
        return null
    }

    private fun checkForkIntersection(cells: List<GameCell>, intersectingCells: List<GameCell>, totalCells: List<List<GameCell>>, isBlocking: Boolean): GameCell? {
        // get a single cell per set, with an already occupied owner, per line
        val firstCell = cells.firstOrNull { gameCell -> gameCell.owner != null } ?: return null
        val firstCellOwner = firstCell.owner ?: return null
        val intersectingCell = intersectingCells.firstOrNull { gameCell -> gameCell.owner != null } ?: return null
        val intersectingCellOwner = intersectingCell.owner ?: return null

        // per these concepts, prove that they match
        if(firstCellOwner != intersectingCellOwner) {
            // Two lines led by different owners cannot form a fork for either side.
            return null
        }

        // find candidates for win and set to force block if required
        if(isBlocking) {
            // Before blocking the fork cell directly, play into any line with at most two empty
            // cells and only Android cells, making a threat the human must answer.
            findCellForOpponentForceBlock(totalCells)?.let { forceBlockCell ->
                return forceBlockCell
            }
            // Not previous return? Then attempt to run a fork block by continuing logic.
        }

        // prove intersecting condition
        val playableCells = cells.filter { gameCell -> gameCell.owner == null }
        val playableIntersectingCells = intersectingCells.filter { gameCell -> gameCell.owner == null }
        // Two distinct lines share at most one cell, so this is the empty crossing point, or null
        // if that cell is taken.
        return playableCells.intersect(playableIntersectingCells.toSet()).firstOrNull()
    }

    /**
     * Find the go-to cell with force block call for winning capability of the opponent.
     */
    private fun findCellForOpponentForceBlock(totalCells: List<List<GameCell>>): GameCell? {
        totalCells.forEach { winAccessibleList ->
            findCellForWinOrWinBlock(winAccessibleList, PlayerType.Android, WinCondition.Fork.count)?.let{ forceBlockCell ->
                return forceBlockCell
            }
        }
        return null
    }

    /**
     * Do the cells equate to a positive, interesting fork scenario? Check for a single occupied playable, from which the
     * opponent play to oppose.
     */
    private fun isSuspectToFork(cells: List<GameCell>, relevantOwnerType: PlayerType) = when {
        // Guards the single-line filter below.
        cells.isEmpty() -> false // guard case
        cells.filter { gameCell -> gameCell.owner != null }.let { takenCells ->
            takenCells.size == 1 && // there must be only one occupied
                    takenCells.all { gameCell ->
                        gameCell.owner?.type == relevantOwnerType // all occupied cells to be of the relevant owner
                    }
        } -> true
        else -> false
    }

    /**
     * Tried before findCellForWinBlock, so taking a win always outranks blocking in the same line.
     */
    private fun findCellForWin(cells: List<GameCell>) = findCellForWinOrWinBlock(cells, PlayerType.Android)

    private fun findCellForWinBlock(cells: List<GameCell>) = findCellForWinOrWinBlock(cells, PlayerType.Human)

    /**
     * By default the allowed blank count is the win condition.
     * It is otherwise adaptable for different non-matching win uses.
     */
    private fun findCellForWinOrWinBlock(cells: List<GameCell>, playerType: PlayerType, blankCells: Int = WinCondition.Win.count): GameCell? = when {
        // A line qualifies when it has at most blankCells empty cells and every occupied cell
        // belongs to playerType. Example: [Android, Android, empty] with Win gives one blank, so
        // that blank is returned. With no blanks the inner all is vacuously true and firstOrNull
        // yields null.
        cells.filter { gameCell -> gameCell.owner == null }
            .also { unoccupiedCells ->
                // early exit if there are more blanks than allowed
                if(unoccupiedCells.size > blankCells) {
                    return null
                }
            }.all { // also works as a winning or blocking condition types property
                cells.filter { gameCell -> gameCell.owner != null } // filter just occupied
                    .all { playerTypeOwnedCell ->
                        playerTypeOwnedCell.owner?.type == playerType // filter by player element type
                    }
            } -> { // find an empty cell
                cells.filter { gameCell -> gameCell.owner == null  }
                    .firstOrNull() // first unoccupied cell, if any
            }
        else -> null
    }
}
