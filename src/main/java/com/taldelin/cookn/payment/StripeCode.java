/*
 * Pairs each constant with a fixed string code and finds the constant back from that string.
 */
package com.taldelin.cookn.payment;

public enum StripeCode {
	THEME("theme"), 
	COOKBOOK("cookbook"), 
	COOKBOOK_PRINT("cookbook_print"), 
	UPGRADE_COOKN("upgrade-cookn"), 
	PLUGIN("plugin");
	
	private final String value;
	
	private StripeCode(String value) { this.value = value; }
	
	public String value() { return value; }
	
	/**
	 * Scans all constants with exact, case-sensitive matching; an unknown or null string returns
	 * null.
	 */
	public static StripeCode forValue(String value) {
		for (StripeCode code : StripeCode.values()) {
			if (code.value.equals(value)) {
				return code;
			}
		}
		
		return null;
	}
}
