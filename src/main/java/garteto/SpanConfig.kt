package garteto

/**
 * to apply any span type just create with
 * corresponding class and passin flags if needed and assign it to the what property.
 */
public class SpanConfig {
    /**
     * Must be assigned before use, or reading it throws UninitializedPropertyAccessException.
     */
    public lateinit var what: Any
    public var flags: Int = 0
}
