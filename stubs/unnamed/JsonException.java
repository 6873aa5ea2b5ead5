// Stand-in for the JSON error of the engine's JSON helpers.
package unnamed;

public class JsonException extends Exception {
    public JsonException(String message) { super(message); }
}
