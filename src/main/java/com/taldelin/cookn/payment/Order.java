/*
 * Declares an empty order type that the payment methods pass around.
 */
package com.taldelin.cookn.payment;

public class Order {
}
