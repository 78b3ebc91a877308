/*
 * Builds one ApiService client per host of one domain and exposes them as interface constants,
 * with many alias fields pointing at the same instances. Each client is created once, when the
 * interface is first initialised, and its scheme comes from a stored preference.
 */
package unnamed;

public interface ApiEndpoints {

    /**
     * Read once at interface initialisation. force_http set to true gives http; any other value,
     * including a missing key, gives https. Changing the preference later does not affect clients
     * already built.
     */
    String scheme = PreferenceStore.getInstance().getBoolean("force_http", false) ? "http" : "https";

    ApiService apiClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://api.exampleapp.example/")
            .build()
            .create(ApiService.class);

    ApiService mobileClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://m.exampleapp.example/")
            .build()
            .create(ApiService.class);

    ApiService nClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://n.exampleapp.example/")
            .build()
            .create(ApiService.class);

    ApiService myClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://my.exampleapp.example/")
            .build()
            .create(ApiService.class);

    ApiService masClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://mas.exampleapp.example/")
            .build()
            .create(ApiService.class);

    ApiService testApiClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://test-api.exampleapp.example/proxy_login/")
            .build()
            .create(ApiService.class);

    ApiService wwwClient = RetrofitFactory.builder()
            .baseUrl(scheme + "://www.exampleapp.example/")
            .build()
            .create(ApiService.class);

    /*
     * The same clients under the names that callers read them by: users, ads and collections on
     * api, hotels, cities, lists, login and SMS on m, favourites and orders on n, cards on www.
     */
    ApiService api = apiClient;
    ApiService apiService = apiClient;
    ApiService commonApi = apiClient;
    ApiService adService = apiClient;
    ApiService adApi = apiClient;
    ApiService hotelApi = mobileClient;
    ApiService hotelService = mobileClient;
    ApiService cityApi = mobileClient;
    ApiService homeService = mobileClient;
    ApiService accountApi = mobileClient;
    ApiService smsApi = mobileClient;
    ApiService smsClient = mobileClient;
    ApiService weddingApi = mobileClient;
    ApiService ContentApi = mobileClient;
    /**
     * Service, with a capital S, aliases the m host, while service below aliases the n host; the
     * two names differ only in case.
     */
    ApiService Service = mobileClient;
    ApiService CommentApi = mobileClient;
    ApiService service = nClient;
    ApiService FavoriteApi = nClient;
    ApiService favoriteService = nClient;
    ApiService invitationApi = wwwClient;
}
