/* Local stand-in for the app's servers: a non-success answer (statue = code) with its message. */
package localserver;

public class ServiceException extends RuntimeException {
    public final int code;

    public ServiceException(int code, String message) {
        super(message);
        this.code = code;
    }
}
