/*
 * The endpoints of notifications being read, and the support chat, in the local replacement server (stubs/server).
 */
package shopserver;

class Messages {

    static void register(Shop shop) {
    }
}
