/*
 * The endpoints of rewards, points, layaway and pre-order balances, receipts, in the local replacement server (stubs/server).
 */
package shopserver;

class Rewards {

    static void register(Shop shop) {
    }
}
