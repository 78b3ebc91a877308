package unnamed;

/**
 * Every on* method is empty. The holder only carries a request and its argument array.
 */
public class RequestHolder
{
    LogContext request;
    Object[] args;

    public LogContext getRequest() {
        return this.request;
    }
    
    /**
     * Stores the given array reference as is.
     */
    public void setArgs(final Object[] args) {
        this.args = args;
    }
    
    public void setRequest(final LogContext request) {
        this.request = request;
    }
    
    public void onError(final String message) {
    }
    
    public void onException(final Throwable throwable) {
    }
    
    public void onProgress(final long progress) {
    }
    
    public void onResponse(final LogLevel logLevel) {
    }
    
    public void onStart(final String message) {
    }
    
    public void onSuccess(final String message) {
    }
}
