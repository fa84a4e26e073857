import static org.junit.Assert.*;

import com.stripe.Stripe;
import com.stripe.exception.InvalidRequestException;
import com.taldelin.cookn.payment.*;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

public class PaymentTest {
	@BeforeClass
	public static void startStripe() throws Exception {
		Stripe.overrideApiBase(StripeStandIn.start());
		Stripe.apiKey = "sk_test";
	}

	private static Card card(String number) {
		Card card = new Card();
		card.setNumber(number);
		card.setAddress_city("Lyon");
		return card;
	}

	// A customer with two cards, 4242 its default, then 4444.
	private static Customer customerWithCards(String email) throws Exception {
		Customer customer = new Customer();
		customer.setId(email);
		customer.setEmail(email);
		Payment.createCustomer(customer);
		Payment.addCardToCustomer(customer, card("4242424242424242"));
		Payment.addCardToCustomer(customer, card("5555555555554444"));
		return customer;
	}

	private static List<String> last4(Customer customer) throws Exception {
		return Payment.getCardsForCustomer(customer).stream().map(Card::getLast4).toList();
	}

	@Test
	public void stripeCodeMatchesExactly() {
		assertEquals(StripeCode.UPGRADE_COOKN, StripeCode.forValue("upgrade-cookn"));
		assertNull(StripeCode.forValue("Theme"));
		assertNull(StripeCode.forValue(null));
	}

	@Test
	public void cardMapLeavesOutNullFields() {
		assertEquals(Map.of("object", "card", "number", "42", "address_city", "Lyon"), card("42").toMap());
	}

	@Test
	public void customerIsCreatedReadAndUpdated() throws Exception {
		Customer customer = customerWithCards("ann@example.com");
		assertEquals("ann@example.com", Payment.getCustomer("ann@example.com").getEmail());
		customer.setSource(card("4000000000000077"));
		Payment.updateCustomer(customer);
		assertEquals(List.of("4444", "0077"), last4(customer));
	}

	@Test(expected = InvalidRequestException.class)
	public void unknownCustomerThrows() throws Exception {
		Payment.getCustomer("nobody@example.com");
	}

	@Test
	public void cardsAreListedAndDefaultReplaced() throws Exception {
		Customer customer = customerWithCards("bob@example.com");
		// Index 1 is 4444, the second card added; its billing city must survive the round trip.
		assertEquals("Lyon", Payment.getCardsForCustomer("bob@example.com").get(1).toMap().get("address_city"));
		Payment.updateCardOnCustomer(customer, card("4000000000000002"));
		assertEquals(List.of("4444", "0002"), last4(customer));
	}

	@Test
	public void defaultCardIsSetAndCardDeleted() throws Exception {
		Customer customer = customerWithCards("dee@example.com");
		Card second = Payment.getCardsForCustomer(customer).get(1);
		Payment.setDefaultCard(customer, second);
		assertEquals(second.getId(), com.stripe.model.Customer.retrieve("dee@example.com").getDefaultSource());
		Payment.deleteCard(customer, second);
		assertEquals(List.of("4242"), last4(customer));
	}

	@Test
	public void chargeReachesStripe() throws Exception {
		Charge charge = new Charge();
		charge.setAmount(1500);
		charge.setCustomer(customerWithCards("cy@example.com").getId());
		Payment.charge(charge);
		assertEquals(Long.valueOf(1500), com.stripe.model.Charge.list(Map.of("customer", "cy@example.com")).getData().get(0).getAmount());
	}

	@Test
	public void plansAreListed() throws Exception {
		// No other test stores a plan, so get(0) is this one.
		com.stripe.model.Plan.create(Map.of("id", "monthly", "nickname", "Monthly", "amount", 500, "interval", "month"));
		assertEquals("Monthly", Payment.getListOfPlans().get(0).getNickname());
	}
}
