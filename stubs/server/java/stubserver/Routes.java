/*
 * Part of the stand-in for the app's backend (stubs/server): the one list of route groups.
 * Each group registers its hosts and paths on the server (see ROUTES.md beside this folder).
 */
package stubserver;

final class Routes {

    private Routes() {
    }

    static void register(StubServer s) {
        s.on("*", "/img/{name}", r -> StubServer.image(r.p("name")));
        StartRoutes.register(s);
        UserRoutes.register(s);
        HotelRoutes.register(s);
        ShopRoutes.register(s);
        MoreRoutes.register(s);
    }
}
