package com.taldelin.cookn.payment;

/**
 * A subscription plan read from Stripe.
 */
public class Plan {
	// Unique identifier for the plan.
	private String id;

	// A brief description of the plan.
	private String nickname;

	// Amount in the currency's smallest unit, charged each interval.
	private Long amount;

	// Three-letter ISO currency code, in lowercase.
	private String currency;

	// How often the plan bills: day, week, month or year.
	private String interval;

	/**
	 * Creates a Plan from a Stripe plan, copying the fields above.
	 */
	public Plan(com.stripe.model.Plan plan) {
		// These values are copied once, so later changes to the Stripe plan are not seen. For
		// example, amount 500 with interval month bills 5.00 each month in usd.
		id = plan.getId();
		nickname = plan.getNickname();
		amount = plan.getAmount();
		currency = plan.getCurrency();
		interval = plan.getInterval();
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public Long getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getInterval() {
		return interval;
	}
}
