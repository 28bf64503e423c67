/*
 * Formats a millisecond duration as zero-padded HH:MM:SS, dropping leftover milliseconds.
 */
package com.drarizo.utils;

public class TimeFormatter {
	
	public static String formatDuration(long time){
		long sec=time/1000;
		long hour=sec/60/60;
		sec-=hour*60*60;
		long min=sec/60;
		sec-=min*60;
		// Hours are not capped at 24, so 90,000,000 ms gives 25:00:00.
		return (hour<10 ? "0"+hour : hour+"")+":"+
				(min<10 ? "0"+min : min+"")+":"+
				(sec<10 ? "0"+sec : sec+"");
		
	}
}
