/*
 * The endpoints of the pre-order and aside carts, checkout, orders and addresses, in the local replacement server (stubs/server).
 */
package shopserver;

class Carts {

    static void register(Shop shop) {
    }
}
