package app.visitors;

/**
 * The writer that {@link ChainedVisitor#visitAnnotation} hands back along the chain.
 */
public class AnnotationWriter
{

}
