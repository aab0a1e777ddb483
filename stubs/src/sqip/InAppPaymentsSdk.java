/*
 * Stand-in for Square In-App Payments (not served; a billing service): holds the Square
 * application id the app sets before card entry.
 */
package sqip;

public final class InAppPaymentsSdk {
    private static String squareApplicationId;

    public static void setSquareApplicationId(String applicationId) {
        squareApplicationId = applicationId;
    }
}
