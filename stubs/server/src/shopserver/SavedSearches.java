/*
 * The endpoints of saved searches and their filters, in the local replacement server (stubs/server).
 */
package shopserver;

class SavedSearches {

    static void register(Shop shop) {
    }
}
