package app.visitors;

/**
 * The extra check on visitors created at the experimental api level.
 */
public class ApiChecks
{

    /**
     * Warns that the visitor's class uses the experimental api level. Called before the
     * visitor's fields are set, so only its class is read.
     *
     * @param visitor the visitor being constructed.
     */
    public static void checkVisitor(final ChainedVisitor visitor) {
        System.err.println("Warning: " + visitor.getClass().getName() + " uses the experimental api 17432576");
    }
}
