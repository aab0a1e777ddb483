package shopserver;

/** For tests only: payment services that approve every payment (the server takes it with -Dshop.billing=shopserver.PaidBilling). */
public class PaidBilling extends Billing {

    @Override
    boolean approves(String gateway, String reference) {
        return true;
    }
}
