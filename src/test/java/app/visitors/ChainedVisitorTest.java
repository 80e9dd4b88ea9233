/*
 * Tests ChainedVisitor through empty anonymous subclasses made by passThrough, with a Recorder at
 * the end of each chain. Recorder logs the name and arguments of every visit that reaches it and
 * returns its own fixed writers. The tests check which api values are accepted, the warning
 * printed at the experimental level, and whether plain visits and writers pass through unchanged.
 * They also check that each gated visit is refused below its required level and accepted at that
 * level.
 */
package app.visitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class ChainedVisitorTest
{

    /**
     * A visit sent to a visitor.
     */
    interface Visit
    {

        /**
         * The gated table stores each call as one of these lambdas, so the same call can be
         * replayed at two api levels.
         */
        void to(ChainedVisitor visitor) throws Throwable;
    }

    /**
     * The last visitor of a chain: records each visit that reaches it and returns its own writers.
     */
    static class Recorder extends ChainedVisitor
    {

        /**
         * The visits that reached this visitor, with their arguments.
         */
        final List<String> visits = new ArrayList<>();

        /**
         * The writers this visitor returns.
         */
        final AnnotationWriter annotation = new AnnotationWriter();
        /**
         * Each writer is created once and returned on every call, so assertSame can prove that a
         * pass-through visitor returns the delegate's own object.
         */
        final TypeAnnotationWriter typeAnnotation = new TypeAnnotationWriter();
        final FieldWriter field = new FieldWriter();
        final ConstantWriter constant = new ConstantWriter();
        final MethodWriter method = new MethodWriter();

        /**
         * 589824 lets every gated visit through and, unlike 17432576, prints no warning.
         */
        Recorder() throws Throwable {
            super(589824);
        }

        private void record(final String name, final Object... arguments) {
            // deepToString prints nested arrays too. For example, the interfaces array {"I"}
            // appears as [I], which gives "visitCode[52, 65536, C, S, C.java, [I]]", with 0x10000
            // printed as 65536.
            visits.add(name + Arrays.deepToString(arguments));
        }

        @Override
        public void visitCode(final int type, final int access, final String classname,
                final String superclass, final String file, final String[] array) {
            record("visitCode", type, access, classname, superclass, file, array);
        }

        @Override
        public void visitSource(final String file, final String debug) {
            record("visitSource", file, debug);
        }

        @Override
        public AnnotationWriter visitAnnotation(final String descriptor, final int visible, final String defaultValue) {
            record("visitAnnotation", descriptor, visible, defaultValue);
            return annotation;
        }

        @Override
        public void visitAttribute(final String attribute) {
            record("visitAttribute", attribute);
        }

        @Override
        public void visitReference(final String owner, final String name, final String descriptor) {
            record("visitReference", owner, name, descriptor);
        }

        @Override
        public TypeAnnotationWriter visitAnnotationDefault(final String desc, final boolean visible) {
            record("visitAnnotationDefault", desc, visible);
            return typeAnnotation;
        }

        @Override
        public TypeAnnotationWriter visitTypeAnnotation(final int ref, final TypePath path, final String desc,
                final boolean visible) {
            // The type path is not recorded, so a gated call that passes a null path still records
            // one entry.
            record("visitTypeAnnotation", ref, desc, visible);
            return typeAnnotation;
        }

        @Override
        public void visitComponent(final ComponentWriter component) {
            // Only the simple class name is recorded, because ComponentWriter has no toString and
            // its default text would change from run to run.
            record("visitComponent", component.getClass().getSimpleName());
        }

        @Override
        public void visitNestHost(final String nestHost) {
            record("visitNestHost", nestHost);
        }

        @Override
        public void visitPermittedSubclass(final String permittedSubclass) {
            record("visitPermittedSubclass", permittedSubclass);
        }

        @Override
        public void visitParameter(final String parameter, final String access, final String name, final int index) {
            record("visitParameter", parameter, access, name, index);
        }

        @Override
        public FieldWriter visitField(final String name, final String descriptor, final String signature) {
            record("visitField", name, descriptor, signature);
            return field;
        }

        @Override
        public ConstantWriter visitConstant(final int access, final String name, final String descriptor,
                final String signature, final Object stackvalue) {
            record("visitConstant", access, name, descriptor, signature, stackvalue);
            return constant;
        }

        @Override
        public MethodWriter visitMethod(final int access, final String name, final String descriptor,
                final String signature, final String[] exceptions) {
            record("visitMethod", access, name, descriptor, signature, exceptions);
            return method;
        }

        @Override
        public void visitEnd() {
            record("visitEnd");
        }
    }

    /**
     * An anonymous subclass overrides nothing, so everything it does comes from ChainedVisitor
     * itself.
     */
    private static ChainedVisitor passThrough(final int api, final ChainedVisitor delegate) throws Throwable {
        return new ChainedVisitor(api, delegate) {};
    }

    private static void sendPlainVisits(final ChainedVisitor visitor) throws Throwable {
        // Access 0x10000 is the flag that the gated test ties to api 524288. It is allowed here
        // because the chain runs at 589824.
        visitor.visitCode(52, 0x10000, "C", "S", "C.java", new String[] {"I"});
        visitor.visitSource("C.java", "debug");
        visitor.visitAttribute("attr");
        visitor.visitReference("Owner", "name", "()V");
        visitor.visitComponent(new ComponentWriter());
        visitor.visitNestHost("Outer");
        visitor.visitPermittedSubclass("Sub");
        visitor.visitParameter("p", "final", "arg", 2);
        visitor.visitEnd();
    }

    @Test
    void createsAtSupportedLevelsAndRefusesOthers() throws Throwable {
        Recorder last = new Recorder();
        // The seven accepted levels, ending with the experimental 17432576 that ApiChecks warns
        // about.
        for (int api : new int[] {262144, 327680, 393216, 458752, 524288, 589824, 17432576}) {
            ChainedVisitor visitor = passThrough(api, last);
            assertEquals(api, visitor.api);
            assertSame(last, visitor.delegate);
        }
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> passThrough(65536, null));
        assertEquals("Unsupported api 65536", refused.getMessage());
    }

    @Test
    void warnsOnlyAtTheExperimentalLevel() throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream experimental = new ByteArrayOutputStream();
        ByteArrayOutputStream released = new ByteArrayOutputStream();
        ChainedVisitor visitor;
        try {
            // System.err is redirected to a separate buffer for each level, so the release level
            // can be shown to print nothing.
            System.setErr(new PrintStream(experimental, true));
            visitor = passThrough(17432576, null);
            System.setErr(new PrintStream(released, true));
            passThrough(589824, null);
        } finally {
            // Restoring System.err in finally keeps later tests printing normally, even if a
            // constructor throws.
            System.setErr(err);
        }
        // ApiChecks names visitor.getClass(), so the warning carries the anonymous subclass's name
        // and not ChainedVisitor's.
        assertTrue(experimental.toString().contains(visitor.getClass().getName()), experimental.toString());
        assertTrue(experimental.toString().contains("17432576"), experimental.toString());
        assertEquals("", released.toString());
    }

    @Test
    void handsPlainVisitsDownTheChain() throws Throwable {
        Recorder last = new Recorder();
        // There are two pass-throughs, so each visit crosses both of them and must still arrive
        // exactly once and in the order sent.
        sendPlainVisits(passThrough(589824, passThrough(589824, last)));
        assertEquals(List.of("visitCode[52, 65536, C, S, C.java, [I]]", "visitSource[C.java, debug]",
                "visitAttribute[attr]", "visitReference[Owner, name, ()V]", "visitComponent[ComponentWriter]",
                "visitNestHost[Outer]", "visitPermittedSubclass[Sub]", "visitParameter[p, final, arg, 2]",
                "visitEnd[]"), last.visits);
        // A chain whose last visitor has no delegate must accept every plain visit without
        // throwing.
        sendPlainVisits(passThrough(589824, null));
    }

    @Test
    void handsBackTheDelegatesWriters() throws Throwable {
        Recorder last = new Recorder();
        ChainedVisitor chain = passThrough(589824, last);
        assertSame(last.annotation, chain.visitAnnotation("LA;", 1, null));
        assertSame(last.typeAnnotation, chain.visitAnnotationDefault("LA;", true));
        assertSame(last.typeAnnotation, chain.visitTypeAnnotation(0, new TypePath(), "LA;", true));
        assertSame(last.field, chain.visitField("f", "I", null));
        assertSame(last.constant, chain.visitConstant(8, "K", "I", null, 1));
        assertSame(last.method, chain.visitMethod(1, "m", "()V", null, null));
        // The inner pass-through has no delegate and returns null, and the outer one must hand
        // that null back instead of creating a writer.
        ChainedVisitor writerless = passThrough(589824, passThrough(589824, null));
        assertNull(writerless.visitAnnotation("LA;", 1, null));
        assertNull(writerless.visitAnnotationDefault("LA;", true));
        assertNull(writerless.visitTypeAnnotation(0, new TypePath(), "LA;", true));
        assertNull(writerless.visitField("f", "I", null));
        assertNull(writerless.visitConstant(8, "K", "I", null, 1));
        assertNull(writerless.visitMethod(1, "m", "()V", null, null));
    }

    @Test
    void refusesVisitsNewerThanTheApiLevel() throws Throwable {
        Object[][] gated = {
            {524288, "Flag 0x10000 in visitCode requires api 524288",
                (Visit) v -> v.visitCode(52, 0x10000, "C", "S", "C.java", null)},
            {393216, "visitAnnotation requires api 393216", (Visit) v -> v.visitAnnotation("LA;", 1, null)},
            {458752, "visitAttribute requires api 458752", (Visit) v -> v.visitAttribute("attr")},
            {327680, "visitTypeAnnotation requires api 327680",
                (Visit) v -> v.visitTypeAnnotation(0, null, "LA;", true)},
            {458752, "visitNestHost requires api 458752", (Visit) v -> v.visitNestHost("Outer")},
            {589824, "visitPermittedSubclass requires api 589824", (Visit) v -> v.visitPermittedSubclass("Sub")},
            {524288, "Field visits require api 524288", (Visit) v -> v.visitField("f", "I", null)},
        };
        for (Object[] row : gated) {
            int level = (Integer) row[0];
            Visit visit = (Visit) row[2];
            Recorder last = new Recorder();
            UnsupportedOperationException refused = assertThrows(UnsupportedOperationException.class,
                    () -> visit.to(passThrough(level - 65536, last)));
            assertEquals(row[1], refused.getMessage());
            // Replaying the call at exactly its required level must succeed. A count of one shows
            // that the refused attempt recorded nothing.
            visit.to(passThrough(level, last));
            assertEquals(1, last.visits.size(), (String) row[1]);
        }
        Recorder last = new Recorder();
        // Without the 0x10000 flag, visitCode is accepted even at 262144, so only the flag is
        // gated and not the visit itself.
        passThrough(262144, last).visitCode(52, 0, "C", "S", "C.java", null);
        assertEquals(1, last.visits.size());
    }
}
