/*
 * Reports whether a UUID string matches either of two fixed beacon UUIDs, ignoring letter case by
 * lowercasing both sides.
 */
package com.teltatro.qbonsdk.util;

public class BeaconUtil {

	public static boolean isCompareBeacon(String uuid){
		
		return uuid.toLowerCase().equals("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0".toLowerCase())
				||uuid.toLowerCase().equals("E2C56DB5-DFFB-48D2-B06D-0F5A71096E01".toLowerCase());
	}
	
}
