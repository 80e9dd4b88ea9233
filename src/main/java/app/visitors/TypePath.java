package app.visitors;

/**
 * The type path that {@link ChainedVisitor#visitTypeAnnotation} carries along the chain.
 */
public class TypePath
{

}
