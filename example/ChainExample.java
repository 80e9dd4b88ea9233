/*
 * Sends one class description through a two-visitor chain, then shows two refusals.
 * PrintingVisitor prints each visit it overrides and then hands it on through super.
 * WritingVisitor ends the chain and creates the writers that travel back to main. The two refusals
 * come from a visit that needs a higher api level and from an api value that is not accepted.
 */
import app.visitors.ChainedVisitor;
import app.visitors.FieldWriter;
import app.visitors.MethodWriter;

/**
 * Sends a class through a chain of two visitors, then shows two refusals.
 * Run after the build with: java -cp target/classes example/ChainExample.java
 */
public class ChainExample
{

    /**
     * Prints each visit it sees and passes it on.
     */
    static class PrintingVisitor extends ChainedVisitor
    {

        /**
         * The level 589824 is at or above every level the tests require for a visit, so nothing
         * sent by main is refused along this chain.
         */
        PrintingVisitor(final ChainedVisitor next) throws Throwable {
            super(589824, next);
        }

        @Override
        public void visitCode(final int type, final int access, final String classname, final String superclass,
                final String file, final String[] array) throws Exception {
            System.out.println("visitCode " + classname + " extends " + superclass);
            // Printing comes before the call to super, so each line appears before the next
            // visitor receives the visit.
            super.visitCode(type, access, classname, superclass, file, array);
        }

        @Override
        public void visitSource(final String file, final String debug) throws Exception {
            System.out.println("visitSource " + file);
            super.visitSource(file, debug);
        }

        @Override
        public FieldWriter visitField(final String name, final String descriptor, final String signature)
                throws Throwable {
            System.out.println("visitField " + name + " " + descriptor);
            // Whatever the rest of the chain returns comes back unchanged, so main prints the
            // writer that WritingVisitor created.
            return super.visitField(name, descriptor, signature);
        }

        @Override
        public MethodWriter visitMethod(final int access, final String name, final String descriptor,
                final String signature, final String[] exceptions) throws Throwable {
            System.out.println("visitMethod " + name + descriptor);
            return super.visitMethod(access, name, descriptor, signature, exceptions);
        }

        @Override
        public void visitEnd() {
            System.out.println("visitEnd");
            super.visitEnd();
        }
    }

    /**
     * Ends the chain and returns a new writer for each visit that returns one.
     */
    static class WritingVisitor extends ChainedVisitor
    {

        /**
         * No delegate is given, so this visitor is the end of the chain. Visits it does not
         * override, such as visitCode, visitSource and visitEnd, stop here without error, as the
         * tests show for a chain that ends without a delegate.
         */
        WritingVisitor() throws Throwable {
            super(589824);
        }

        @Override
        public FieldWriter visitField(final String name, final String descriptor, final String signature) {
            // A new object on each call means the fields x and y each get their own writer.
            return new FieldWriter();
        }

        @Override
        public MethodWriter visitMethod(final int access, final String name, final String descriptor,
                final String signature, final String[] exceptions) {
            return new MethodWriter();
        }
    }

    public static void main(final String[] args) throws Throwable {
        // The printer is first, so every visit is printed before it reaches the writer.
        ChainedVisitor chain = new PrintingVisitor(new WritingVisitor());
        chain.visitCode(61, 0, "demo/Point", "java/lang/Object", "Point.java", null);
        chain.visitSource("Point.java", null);
        System.out.println("  got " + chain.visitField("x", "I", null));
        System.out.println("  got " + chain.visitField("y", "I", null));
        // MethodWriter does not override toString, so Object's default class-name-and-hash text is
        // printed.
        System.out.println("  got " + chain.visitMethod(1, "length", "()D", null, null));
        chain.visitEnd();

        try {
            // visitNestHost needs api 458752 according to the tests, so a visitor at 262144 throws
            // UnsupportedOperationException instead of handing the visit on.
            new ChainedVisitor(262144) {}.visitNestHost("demo/Outer");
        } catch (UnsupportedOperationException e) {
            System.out.println("refused: " + e.getMessage());
        }
        try {
            // 1 is not one of the accepted api values, so the constructor throws
            // IllegalArgumentException with a message of the form "Unsupported api 65536".
            new ChainedVisitor(1) {};
        } catch (IllegalArgumentException e) {
            System.out.println("refused: " + e.getMessage());
        }
    }
}
