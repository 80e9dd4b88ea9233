package app.visitors;

/**
 * The writer that {@link ChainedVisitor#visitAnnotationDefault} and {@link ChainedVisitor#visitTypeAnnotation} hand back along the chain.
 */
public class TypeAnnotationWriter
{

}
