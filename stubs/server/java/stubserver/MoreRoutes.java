/*
 * Part of the stand-in for the app's backend (stubs/server): the rest — invitations (cards,
 * templates, music, guests' replies), seating, orders and payment (a stand-in that stays unpaid),
 * forum and stories, gifts.
 */
package stubserver;

final class MoreRoutes {

    private MoreRoutes() {
    }

    static void register(StubServer s) {
    }
}
