package unnamed;

/** Stand-in: the JSON error of the engine's JSON helpers. */
public class JsonException extends Exception {
    public JsonException(String message) { super(message); }
}
