package com.taldelin.cookn.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * A charge to a customer's default card.
 */
public class Charge {
	// Amount in the currency's smallest unit (cents for usd).
	private Integer amount;

	// Three-letter ISO currency code, in lowercase.
	private String currency;

	// Id of the customer to charge.
	private String customer;

	/**
	 * No check is made here: a zero, negative or null amount is kept as given.
	 */
	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Map<String, Object> toMap() {
		// A null field is left out of the map. For example, amount 1500 in usd is 15.00 dollars.
		Map<String, Object> chargeMap = new HashMap<String, Object>();

		if (amount != null) {
			chargeMap.put("amount", amount);
		}

		if (currency != null) {
			chargeMap.put("currency", currency);
		}

		if (customer != null) {
			chargeMap.put("customer", customer);
		}
		return chargeMap;
	}
}
