package app.visitors;

/**
 * The writer that {@link ChainedVisitor#visitMethod} hands back along the chain.
 */
public class MethodWriter
{

    /**
     * The registered names; null while none are registered, in which case visits are
     * validated and forwarded to the delegate.
     */
    private static String[] names;

    public static String[] names() {
        return names;
    }
}
