/*
 * Stand-in for the native player's play statistics (the library is native and can't be had): the
 * platform player keeps no such statistics, and the player view only hands the fetcher on.
 */
package com.renvozo.mtplayer;

public class PlayStatisticsFetcher {
}
