// Stand-in for a JSON text or value that is not of the expected form.
package unnamed;

public class JsonFormatException extends JsonException {
    public JsonFormatException(String message) { super(message); }
}
