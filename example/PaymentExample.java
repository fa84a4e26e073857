import com.stripe.Stripe;
import com.taldelin.cookn.payment.Card;
import com.taldelin.cookn.payment.Customer;
import com.taldelin.cookn.payment.Payment;

// Creates the customer given first, adds a card for each card number after it and prints the
// cards that the Stripe stand-in lists for that customer.
public class PaymentExample {
	public static void main(String[] args) throws Exception {
		Stripe.overrideApiBase(StripeStandIn.start());
		Customer customer = new Customer();
		// Needs at least one argument; the first is both the id and the email.
		customer.setId(args[0]);
		customer.setEmail(args[0]);
		Payment.createCustomer(customer);
		for (int i = 1; i < args.length; i++) {
			Card card = new Card();
			card.setNumber(args[i]);
			Payment.addCardToCustomer(customer, card);
		}
		for (Card card : Payment.getCardsForCustomer(args[0])) {
			System.out.println("card ending in " + card.getLast4());
		}
	}
}
