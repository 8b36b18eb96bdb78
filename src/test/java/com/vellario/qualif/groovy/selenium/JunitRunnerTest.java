/*
 * Compiles small JUnit classes at test time into throwaway folders and runs them through
 * runJunitString with a URL, a browser name and the folder path. The tests check the returned
 * string ("ok", one Failure line per failed test, or exception text for bad paths), that the
 * arguments file is gone after a run, and that a report appears under target/surefire-reports.
 */
package com.vellario.qualif.groovy.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs test classes compiled at test time through the library, as a caller would
 */
public class JunitRunnerTest {

    /**
     * Folders made by this rule sit under target and are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder(new File("target"));

    private final JunitRunner runner = new JunitRunner();

    /** Compiles the class alone into a fresh folder and returns that folder's relative path */
    private String compile(String name, String body) throws Exception {
        // Source and classes go into separate fresh folders, so the classes folder holds only what
        // javac emits for this class.
        File source = new File(tmp.newFolder(), name + ".java");
        Files.write(source.toPath(), ("import org.junit.Test; import static org.junit.Assert.*;"
                + " public class " + name + " { " + body + " }").getBytes(StandardCharsets.UTF_8));
        File classes = tmp.newFolder();
        // Resolves the jar or folder holding JUnit's Test class, the only classpath the sample
        // sources need.
        String junit = new File(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", junit, "-d", classes.getPath(), source.getPath()));
        return classes.getPath();
    }

    @Test
    public void passingClassGivesOkAndReport() throws Exception {
        // The sample passes only if, while it runs, the arguments file holds the browser name and
        // the URL joined by a pipe.
        String folder = compile("PassingSample", "@Test public void readsArguments() throws Exception {"
                + " assertEquals(\"CHROME|http://site\", new String(java.nio.file.Files.readAllBytes("
                + "java.nio.file.Paths.get(\"target/arguments/arguments.txt\")), \"UTF-8\")); }");
        File reports = new File("target/surefire-reports");
        FilenameFilter passingReports = (dir, n) -> n.startsWith("selenium-PassingSample-");
        // Earlier reports for this class are deleted so the count below sees only this run;
        // listFiles gives null when the folder does not exist yet.
        File[] old = reports.listFiles(passingReports);
        for (File f : old == null ? new File[0] : old)
            f.delete();

        assertEquals("ok", runner.runJunitString("http://site", "CHROME", new File(folder).getAbsolutePath()));

        assertFalse(new File("target/arguments/arguments.txt").exists());
        File[] written = reports.listFiles(passingReports);
        assertEquals(1, written.length);
        Element suite = new SAXBuilder().build(written[0]).getRootElement();
        assertEquals("1", suite.getAttributeValue("tests"));
        assertEquals("0", suite.getAttributeValue("failures"));
    }

    @Test
    public void failingClassGivesOneLinePerFailure() throws Exception {
        String folder = compile("FailingSample", "@Test public void one() { fail(\"first\"); }"
                + " @Test public void two() { fail(\"second\"); }");

        String[] lines = runner.runJunitString("http://site", "FIREFOX", folder + File.separator)
                .split(System.getProperty("line.separator"));

        // JUnit does not fix the order of test methods, so each line accepts either message while
        // the index goes 0 then 1.
        assertEquals(2, lines.length);
        assertTrue(lines[0].matches("Failure 0: (first|second)"));
        assertTrue(lines[1].matches("Failure 1: (first|second)"));
    }

    @Test
    public void innerClassesAndOtherEntriesAreSkipped() throws Exception {
        String folder = compile("OuterSample", "static class Inner { int two() { return 2; } }"
                + " @Test public void usesInner() { assertEquals(2, new Inner().two()); }");
        // The nested class compiles to its own OuterSample$Inner.class; with it, a subfolder and a
        // text file in the folder, the result must still be ok.
        new File(folder, "sub").mkdir();
        new File(folder, "notes.txt").createNewFile();

        assertEquals("ok", runner.runJunitString("http://site", "CHROME", folder));
    }

    @Test
    public void badPathsGiveExceptionText() throws Exception {
        // An empty path and a plain file in place of a folder make the runner return the
        // exception's text instead of throwing it.
        assertTrue(runner.runJunitString("http://site", "CHROME", "")
                .startsWith("java.lang.StringIndexOutOfBoundsException"));
        assertTrue(runner.runJunitString("http://site", "CHROME", tmp.newFile().getPath())
                .startsWith("java.lang.NullPointerException"));
    }
}
