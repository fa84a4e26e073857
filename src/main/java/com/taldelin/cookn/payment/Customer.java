package com.taldelin.cookn.payment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shop customer in Stripe; its id is its email address.
 */
public class Customer {
	// Unique identifier for the customer.
	private String id;

	// The customer's email address.
	private String email;

	// A card to become the customer's default card.
	private Card source;

	/**
	 * Creates a Customer from a Stripe customer, copying its id and email.
	 */
	public Customer(com.stripe.model.Customer customer) {
		// The Stripe customer's cards are not copied, so source stays null and toMap leaves it
		// out.
		setId(customer.getId());
		setEmail(customer.getEmail());
	}

	public Customer() {}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setSource(Card source) {
		this.source = source;
	}

	public Map<String, Object> toMap() {
		Map<String, Object> customerMap = new HashMap<String, Object>();

		if (id != null) {
			customerMap.put("id", id);
		}

		if (email != null) {
			customerMap.put("email", email);
		}

		if (source != null) {
			// The card goes as a nested map, so it is sent as source[number] and so on once
			// form-encoded.
			customerMap.put("source", source.toMap());
		}
		return customerMap;
	}

	// toMap() less the keys named in exclude.
	public Map<String, Object> toMap(List<String> exclude) {
		Map<String, Object> customerMap = toMap();
		// Removing from the key set removes the entries. Names not present are ignored, so
		// excluding "id" leaves email and source.
		customerMap.keySet().removeAll(exclude);
		return customerMap;
	}
}
