package com.vellario.qualif.groovy.selenium;

import com.vellario.qualif.FileManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.output.XMLOutputter;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Main class of the library which run the tests precedently written
 * and generate reports about it
 */
public class JunitRunner {

    /**
     * Method of the library which goal is to run all tests on site under test.
     * Generate a report xml file
     * @param url the string url of the website under test
     * @param nav navigateur to try the test (chrome, firefox, internet_explorer)
     * @param path path of the directory containing the compiled test class
     * @return "ok" if every test passed, the failure messages if some failed, or the exception text on error
     */
    public String runJunitString(String url, String nav, String path) {
        URL urlPath = null;
        URLClassLoader loader = null;
        try {
            File directory = new File("target/arguments/");
            directory.mkdirs();
            // Stores the browser and URL as "nav|url", e.g. "CHROME|site".
            FileManager.write("target/arguments/arguments.txt", nav + "|" + url);
            // An empty path throws StringIndexOutOfBoundsException, which the catch below returns
            // as text.
            String lastChar = path.substring(path.length() -1);
            if(!lastChar.equals("/")&&!lastChar.equals("\\"))
                path += File.separator;
            urlPath = new File(path).toURI().toURL();
            loader = new URLClassLoader(new URL[] {urlPath});
            File f = new File(path);
            // The first listed top-level class file is loaded; inner classes and other entries are
            // skipped. A path that is not a directory yields null and a directory with no such
            // file runs past the last entry; both throw and return as text.
            File[] files = f.listFiles();
            int k = 0;
            while (!files[k].getName().endsWith(".class") || files[k].getName().contains("$"))
                k++;
            String className = files[k].toString();
            // Keeps the text after the last file separator, up to the first dot:
            // "C:\tests\MyTest.class" gives "MyTest".
            String[] pathParts = className.split(Pattern.quote(File.separator));
            className = pathParts[pathParts.length-1];
            className = className.split("\\.")[0];
            Class<?> cl = loader.loadClass(className);
            Result res = JUnitCore.runClasses(cl);
            JUnitXmlReportGenerator xmlReportGenerator = new JUnitXmlReportGenerator(cl.getName(), res);
            Document xmlReport = xmlReportGenerator.generateXmlReport();
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
            String datetime = formatter.format(today);
            FileManager.write("target/surefire-reports/selenium-" + cl.getName() + "-" + datetime + "-report.xml", new XMLOutputter().outputString(xmlReport));
            // Deleted only on this path; an exception returns before the file is removed.
            File args = new File("target/arguments/arguments.txt");
            args.delete();
            if(res.getFailureCount()>0) {
                List<Failure> failures = res.getFailures();
                StringBuilder sb = new StringBuilder();
                int j = 0;
                for (Failure failure : failures) {
                    sb.append("Failure " + j +": "+failure.getMessage() + System.getProperty("line.separator"));
                    j++;
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            // Errors are returned, not thrown, so callers must tell "ok", failure lines and
            // exception text apart.
            return ex.toString();
        } finally {
            try {
                if (loader != null)
                    loader.close();
            } catch (IOException ex) {
                // the run's answer above stands
            }
        }
        return "ok";
    }
}
