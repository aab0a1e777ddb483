/*
 * The endpoints of the catalogue: full lists, search, sliders' items, product detail, previews, enquiries, adding to the carts, in the local replacement server (stubs/server).
 */
package shopserver;

class Catalogue {

    static void register(Shop shop) {
    }
}
