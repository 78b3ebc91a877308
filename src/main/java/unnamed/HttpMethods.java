/*
 * Matches HTTP method names exactly and case-sensitively. isKnownMethod accepts the isBodyMethod
 * set plus OPTIONS, DELETE, PROPFIND, MKCOL and LOCK, and lowercase names or null give false.
 */
package unnamed;

public class HttpMethods
{
    static public boolean isBodyMethod(String method)
    {
        return "POST".equals(method) || "PUT".equals(method) ||
                "PATCH".equals(method) || "PROPPATCH".equals(method) ||
                "REPORT".equals(method);
    }
   static public boolean isKnownMethod(String method)
    {
        return isBodyMethod(method) || "OPTIONS".equals(method) ||
                "DELETE".equals(method) || "PROPFIND".equals(method) ||
                "MKCOL".equals(method) || "LOCK".equals(method);
    }

}
