/*
 * Holds a static flag that logChargingStatus reports as HasOtherApp when set.
 */
package com.brinedor.phonecleaner.battery.core;

public class BatteryFlags {

	private static String chargeFlagName = ".brinedor_charge";
	private static String cachedName = null;
	public static boolean otherAppDetected = false;


}
