/*
 * Stand-in for Square In-App Payments (not served; a billing service): what the card entry screen
 * does after the app handled a card: close, or show an error and stay.
 */
package sqip;

public abstract class CardEntryActivityCommand {

    public static final class Finish extends CardEntryActivityCommand {
    }

    public static final class ShowError extends CardEntryActivityCommand {
        public final String message;

        public ShowError(String message) {
            this.message = message;
        }
    }
}
