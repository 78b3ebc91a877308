package unnamed;

/**
 * Seven constants naming the forms in which a response can be handled.
 */
public enum ResponseType {
    STRING
    , JSON_OBJECT
    , JSON_ARRAY
    , OK_HTTP_RESPONSE
    , BITMAP
    , PREFETCH
    , PARSED
}
