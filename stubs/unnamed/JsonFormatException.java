package unnamed;

/** Stand-in: a JSON text or value that is not of the expected form. */
public class JsonFormatException extends JsonException {
    public JsonFormatException(String message) { super(message); }
}
