package stubserver;

/** Thrown by a route: the reply becomes {"code": code, "message": message}. */
public class Fail extends RuntimeException {
    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
