package com.taldelin.cookn.payment;

import java.util.Map;

/**
 * Card details sent to Stripe, layered on top of the address fields that Address supplies.
 */
public class Card extends Address {
	// Unique identifier Stripe gives the card.
	private String id;

	// Card number.
	private String number;

	// Card holder's full name.
	private String name;

	// Two-digit number representing the card's expiration month.
	private String exp_month;

	// Four-digit number representing the card's expiration year.
	private String exp_year;

	// If the card needs a customer (stored with individual customer)
	private String customer;

	// Card security code.
	private String cvc;

	// The result of the security code check. Possible values are pass, fail, unavailable, unchecked
	private String cvc_check;

	//	The last four digits of the customer's card
	private String last4;

	/**
	 * Creates a Card from a Stripe card, copying its id, the holder's name, address and last four digits.
	 * <p>
	 * @param card A Stripe card to be copied
	 */
	public Card(com.stripe.model.Card card) {
		// Only the id, name, address and last four digits come back from Stripe; number, expiry,
		// CVC and customer stay null on cards built here.
		setId(card.getId());
		setName(card.getName());
		setAddress_city(card.getAddressCity());
		setAddress_country(card.getAddressCountry());
		setAddress_line1(card.getAddressLine1());
		setAddress_line2(card.getAddressLine2());
		setAddress_state(card.getAddressState());
		setAddress_zip(card.getAddressZip());
		setLast4(card.getLast4());
	}

	public Card() {}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExp_month() {
		return exp_month;
	}

	public void setExp_month(String exp_month) {
		this.exp_month = exp_month;
	}

	public String getExp_year() {
		return exp_year;
	}

	public void setExp_year(String exp_year) {
		this.exp_year = exp_year;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getCvc() {
		return cvc;
	}

	public void setCvc(String cvc) {
		this.cvc = cvc;
	}

	public String getCvc_check() {
		return cvc_check;
	}

	public void setCvc_check(String cvc_check) {
		this.cvc_check = cvc_check;
	}

	public String getLast4() {
		return last4;
	}

	public void setLast4(String last4) {
		this.last4 = last4;
	}

	@Override
	public Map<String, Object> toMap() {
		// Starts from the address entries so one map carries both address and card fields.
		Map<String, Object> cardMap = super.toMap();

		// Always set, so even a card with every field null still yields a map tagged as a card.
		cardMap.put("object", "card");

		// Null fields are left out rather than sent empty, so the map only holds values that were
		// actually set.
		if (number != null) {
			cardMap.put("number", number);
		}

		if (name != null) {
			cardMap.put("name", name);
		}

		if (exp_month != null) {
			cardMap.put("exp_month", exp_month);
		}

		if (exp_year != null) {
			cardMap.put("exp_year", exp_year);
		}

		if (customer != null) {
			cardMap.put("customer", customer);
		}

		if (cvc != null) {
			cardMap.put("cvc", cvc);
		}

		if (cvc_check != null) {
			cardMap.put("cvc_check", cvc_check);
		}

		if (last4 != null) {
			cardMap.put("last4", last4);
		}
		return cardMap;
	}
}
