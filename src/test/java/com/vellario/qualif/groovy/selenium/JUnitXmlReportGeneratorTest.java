/*
 * Runs the nested Fixture through JUnitCore, gives the Result and a suite name to
 * JUnitXmlReportGenerator, and reads back the root element of the generated document. The expected
 * counts show how four JUnit outcomes map onto the testsuite attributes and its testcase children.
 */
package com.vellario.qualif.groovy.selenium;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.jdom2.Element;
import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * Checks the Surefire-style document built from a real JUnit result
 */
public class JUnitXmlReportGeneratorTest {

    /** One passing test, two assertion failures and one thrown exception */
    public static class Fixture {
        @Test public void passes() { }
        @Test public void fails() { assertEquals(1, 2); }
        @Test public void failsToo() { assertEquals(3, 4); }
        @Test public void throwsError() { throw new RuntimeException("boom"); }
    }

    @Test
    public void reportDescribesTheRun() {
        // runClasses runs Fixture and returns its Result, which here has 4 runs and 3 failures.
        Element suite = new JUnitXmlReportGenerator("my.Suite", JUnitCore.runClasses(Fixture.class))
                .generateXmlReport().getRootElement();

        assertEquals("testsuite", suite.getName());
        assertEquals("4", suite.getAttributeValue("tests"));
        // JUnit records the thrown exception as a failure too, so failures is 3 (two assertions
        // plus the exception) while errors is expected to be 1.
        assertEquals("3", suite.getAttributeValue("failures"));
        assertEquals("1", suite.getAttributeValue("errors"));
        assertEquals("my.Suite", suite.getAttributeValue("name"));
        String javaVersion = null;
        for (Element property : suite.getChild("properties").getChildren("property"))
            if (property.getAttributeValue("name").equals("java.version"))
                javaVersion = property.getAttributeValue("value");
        assertEquals(System.getProperty("java.version"), javaVersion);
        List<Element> cases = suite.getChildren("testcase");
        // A single testcase named testRunner is expected, even though four methods ran.
        assertEquals(1, cases.size());
        assertEquals("testRunner", cases.get(0).getAttributeValue("name"));
        assertEquals("my.Suite", cases.get(0).getAttributeValue("classname"));
    }
}
