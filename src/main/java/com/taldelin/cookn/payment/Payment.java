/*
 * Wraps Stripe's Java library in static methods that create, fetch and update customers, manage a
 * customer's card sources, create charges and list plans. Each method that reaches Stripe first
 * writes the key and API version into Stripe's global static fields, then usually retrieves the
 * Stripe customer and sends a map built by one of this package's toMap methods. Stripe's replies
 * are converted into this package's Card and Plan types.
 */
package com.taldelin.cookn.payment;

import com.stripe.Stripe;
import com.stripe.model.ExternalAccount;
import com.stripe.model.PlanCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Payment {

	private static String apiKey = "YOUR_STRIPE_SECRET_KEY";

	private static String apiVersion = "2019-02-19";

	// Customer methods
	public static void createCustomer(Customer customer) throws Exception {
		// Stripe.apiKey and Stripe.apiVersion are process-wide statics, so each method sets them
		// before its request, and any other code that changes them affects these calls too.
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer.create(customer.toMap());
	}

	public static Customer getCustomer(String id) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer customer = com.stripe.model.Customer.retrieve(id);
		return new Customer(customer);
	}

	public static void updateCustomer(Customer customer) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(customer.getEmail());
		stripeCustomer.update(customer.toMap());
	}

	// Card methods
	public static void addCardToCustomer(Customer customer, Card card) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;
		
		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(customer.getId());
		
		// The card's own map is nested under the "source" key and created as a new source under
		// the fetched customer.
		Map<String, Object> cardMap = new HashMap<String, Object>();
		cardMap.put("source", card.toMap());
		
		stripeCustomer.getSources().create(cardMap);
	}

	public static void updateCardOnCustomer(Customer customer, Card card) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		// The card is set as the customer's source before the customer is turned into the update
		// map.
		customer.setSource(card);
		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(customer.getId());
		
		List<String> excludeId = new ArrayList<String>();
		excludeId.add("id");
		
		stripeCustomer.update(customer.toMap(excludeId));
	}

	public static List<Card> getCardsForCustomer(Customer customer) throws Exception {
		return getCardsForCustomer(customer.getEmail());
	}

	public static List<Card> getCardsForCustomer(String emailAddress) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(emailAddress);
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Only one page of at most 20 sources is fetched, so any further cards are not returned.
		parameters.put("limit", 20);
		parameters.put("object", "card");

		List<Card> cards = new ArrayList<Card>();

		// Only card sources are listed, so every entry can be read as a card
		for (ExternalAccount stripeCard : stripeCustomer.getSources().all(parameters).getData()) {
			Card cookNCard = new Card((com.stripe.model.Card) stripeCard);
			cards.add(cookNCard);
		}

		return cards;

	}

	public static void deleteCard(Customer customer, Card card) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(customer.getId());
		// The source is looked up by the card's Stripe id, so the card must carry one, as cards
		// built by getCardsForCustomer do.
		stripeCustomer.getSources().retrieve(card.getId()).delete();
	}

	public static void setDefaultCard(Customer customer, Card card) throws Exception {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		com.stripe.model.Customer stripeCustomer = com.stripe.model.Customer.retrieve(customer.getId());
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Updating default_source makes this card the customer's default payment source in Stripe.
		parameters.put("default_source", card.getId());

		stripeCustomer.update(parameters);
	}


	// Order methods

	public static void createOrder(Customer customer, Order order)
	{

	}

	public static List<Order> getOrdersForCustomer(Customer customer)
	{

		return new ArrayList<Order>();

	}

	public static void billOrderForCustomer(Customer customer, Order order)
	{

	}

	public static void charge(Charge charge) throws Exception
	{
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		// The created Stripe charge is discarded, so callers learn of a failure only through the
		// thrown exception.
		com.stripe.model.Charge.create(charge.toMap());
	}
	
	public static List<Plan> getListOfPlans() {
		Stripe.apiKey = apiKey;
		Stripe.apiVersion = apiVersion;

		List<Plan> plans = new ArrayList<Plan>();
		
		try {
			Map<String, Object> parameters = new HashMap<String, Object>();
			// Only the first page of at most 100 plans is requested.
			parameters.put("limit", 100);
			
			PlanCollection planCollection = com.stripe.model.Plan.list(parameters);
			
			for (com.stripe.model.Plan stripePlan : planCollection.getData()) {
				Plan plan = new Plan(stripePlan);
				plans.add(plan);
			}
		
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers get only the plans converted before
			// the failure, possibly none, and never an exception.
			e.printStackTrace();
		}
		
		return plans;
	}

}
