package app.visitors;

/**
 * The writer that {@link ChainedVisitor#visitField} hands back along the chain.
 */
public class FieldWriter
{

}
