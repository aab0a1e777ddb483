/*
 * Stand-in for Square In-App Payments (not served; a billing service): the card a buyer entered,
 * as the one-time nonce that pays with it. Card entry here never makes one.
 */
package sqip;

public interface CardDetails {

    String getNonce();
}
