package com.vellario.qualif.groovy.selenium;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.jdom2.Attribute;
import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Builds a Surefire-style report with one testsuite, the system properties, and a single testcase
 * standing for the whole class run.
 */
public class JUnitXmlReportGenerator {

	private String className;
    private Result junitResults;
    private Element root;
    private Document document;

    /**
     * The constructor of the generator
     * @param className the name of the class
     * @param junitResults the results of the junit tests
     */
    public JUnitXmlReportGenerator(String className, Result junitResults) {
        this.className = className;
        this.junitResults = junitResults;
    }

    /**
     * This method convert the junit object resulted from the junit test run into an xml document. The xml document is written following SUREFIRE convention, with the system properties added.
     * @return the xml document which details the junit result from previous junit tests
     */
    public Document generateXmlReport() {
        /** create root element "testsuite" */
        root = new Element("testsuite");
        // Each call replaces root and document, so earlier returned documents stay separate from
        // the next one.
        document = new Document(root);
        /** add attributes detailing the result of the test on the testsuite */
        Attribute tests = new Attribute("tests", String.valueOf(junitResults.getRunCount()));
        root.setAttribute(tests);
        Attribute failures = new Attribute("failures", String.valueOf(junitResults.getFailureCount()));
        root.setAttribute(failures);
        Attribute name = new Attribute("name", className);
        root.setAttribute(name);
        // getRunTime is in milliseconds; dividing by 1000.0 gives seconds, e.g. 1500 becomes
        // "1.5".
        Attribute time = new Attribute("time", String.valueOf(junitResults.getRunTime() / 1000.0));
        root.setAttribute(time);
        List<Failure> testFailures = junitResults.getFailures();
        int errorsCount = 0;
        // Failures not thrown as AssertionError (unexpected exceptions) count as errors; failures
        // counts them all, so errors never exceeds failures.
        for(Failure f : testFailures) {
            if(!(f.getException() instanceof AssertionError))
                errorsCount ++;
        }
        Attribute errors = new Attribute("errors", String.valueOf(errorsCount));
        root.setAttribute(errors);
        /** create the properties element, it will contains all of the system parameters */
        Element propertiesE = new Element("properties");
        Properties properties = System.getProperties();
        /** iteration on them */
        Iterator<Map.Entry<Object, Object>> i = properties.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<Object, Object> pair = i.next();
            /** add a new property element in properties element with name = system property name and value = system property value */
            Element property = new Element("property");
            // Keys and values are cast to String; a non-String system property entry throws
            // ClassCastException here.
            Attribute pname = new Attribute("name", (String)pair.getKey());
            Attribute value = new Attribute("value", (String)pair.getValue());
            property.setAttribute(pname);
            property.setAttribute(value);
            propertiesE.addContent(property);
        }
        root.addContent(propertiesE);
        /** create testcase element */
        Element testcase = new Element("testcase");
        Attribute classname = new Attribute("classname", className);
        testcase.setAttribute(classname);
        // The testcase is always named "testRunner" and carries the full run time, so per-method
        // results are not listed.
        Attribute testcasename = new Attribute("name", "testRunner");
        testcase.setAttribute(testcasename);
        Attribute testcaseTime = new Attribute("time", String.valueOf(junitResults.getRunTime() / 1000.0));
        testcase.setAttribute(testcaseTime);
        root.addContent(testcase);
        return document;
    }


}
