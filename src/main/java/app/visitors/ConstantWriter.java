package app.visitors;

/**
 * The writer that {@link ChainedVisitor#visitConstant} hands back along the chain.
 */
public class ConstantWriter
{

}
