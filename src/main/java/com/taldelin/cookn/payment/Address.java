package com.taldelin.cookn.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * The billing address fields that Stripe keeps on a card.
 */
public class Address {
	// City, district, suburb, town, or village.
	private String address_city;

	// Two-letter country code.
	private String address_country;

	// Address line 1 (street, PO box, or company name).
	private String address_line1;

	// Address line 2 (apartment, suite, unit, or building).
	private String address_line2;

	// State, county, province, or region.
	private String address_state;

	// ZIP or postal code.
	private String address_zip;

	/**
	 * Setters keep the underscore field names, which match the keys toMap writes.
	 */
	public void setAddress_city(String address_city) {
		this.address_city = address_city;
	}

	public void setAddress_country(String address_country) {
		this.address_country = address_country;
	}

	public void setAddress_line1(String address_line1) {
		this.address_line1 = address_line1;
	}

	public void setAddress_line2(String address_line2) {
		this.address_line2 = address_line2;
	}

	public void setAddress_state(String address_state) {
		this.address_state = address_state;
	}

	public void setAddress_zip(String address_zip) {
		this.address_zip = address_zip;
	}

	// A new map of the address fields that are set, for subclasses to add to.
	public Map<String, Object> toMap() {
		// Keys are the field names. Only null leaves a field out, so an empty string is still put
		// in; with nothing set the map is empty.
		Map<String, Object> addressMap = new HashMap<String, Object>();

		if (address_city != null) {
			addressMap.put("address_city", address_city);
		}

		if (address_country != null) {
			addressMap.put("address_country", address_country);
		}

		if (address_line1 != null) {
			addressMap.put("address_line1", address_line1);
		}

		if (address_line2 != null) {
			addressMap.put("address_line2", address_line2);
		}

		if (address_state != null) {
			addressMap.put("address_state", address_state);
		}

		if (address_zip != null) {
			addressMap.put("address_zip", address_zip);
		}
		// Returned as a HashMap, so the key order is not fixed.
		return addressMap;
	}
}
