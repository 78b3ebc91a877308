package unnamed;

/**
 * Every callback is empty. The holder only carries a request and its argument array.
 */
public class RequestHolder implements RequestCallback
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
    
    @Override
    public void onError(final String message) {
    }
    
    @Override
    public void onException(final Throwable throwable) {
    }
    
    @Override
    public void onProgress(final long progress) {
    }
    
    @Override
    public void onResponse(final LogLevel logLevel) {
    }
    
    @Override
    public void onStart(final String message) {
    }
    
    @Override
    public void onSuccess(final String message) {
    }
}
