/*
 * The endpoints of the profile, password, e-mail choices, contact, help manuals and privacy policy, in the local replacement server (stubs/server).
 */
package shopserver;

class Profile {

    static void register(Shop shop) {
    }
}
