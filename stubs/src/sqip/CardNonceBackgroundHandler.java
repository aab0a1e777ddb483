/*
 * Stand-in for Square In-App Payments (not served; a billing service): the app's handler for an
 * entered card, told what the card entry screen does next.
 */
package sqip;

public interface CardNonceBackgroundHandler {

    CardEntryActivityCommand handleEnteredCardInBackground(CardDetails cardDetails);
}
