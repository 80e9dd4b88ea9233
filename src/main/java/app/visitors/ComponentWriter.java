package app.visitors;

/**
 * The component that {@link ChainedVisitor#visitComponent} carries along the chain.
 */
public class ComponentWriter
{

}
