/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a failed share or sign-in. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
