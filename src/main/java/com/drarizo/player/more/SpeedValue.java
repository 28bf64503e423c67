package com.drarizo.player.more;

/**
 * The play speeds the player offers.
 */
public enum SpeedValue {
    One, OneQuartern, OneHalf, Twice
}
