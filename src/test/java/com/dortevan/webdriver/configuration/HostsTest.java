/*
 * Tests the Hosts configuration access. Getters are checked against runConfig.properties loaded
 * directly through loadProps, and loadProps is checked for how it merges and fails. The folder
 * fallback and the exit-time report are checked by starting a child JVM that runs main in a
 * temporary folder, so that user.dir differs from this build's. The run helper starts that child
 * on this JVM's classpath and returns its standard output, and write creates files under the
 * TemporaryFolder root.
 */
package com.dortevan.webdriver.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortevan.webdriver.exception.PageOperationException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HostsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Child JVM entry: what a suite sees of Hosts in its working folder. */
    public static void main(String[] args) {
        Hosts hosts = new Hosts();
        // Prints the two values joined by a comma, so the output can be compared as a single
        // string such as "auto,qed".
        System.out.print(hosts.getWlnDomain() + "," + hosts.getUkQedB());
    }

    @Test
    public void gettersReturnRunConfigValues() throws IOException {
        Properties props = new Properties();
        Hosts.loadProps(props, new File("src/test/resources/runConfig.properties"));
        Hosts hosts = new Hosts();
        assertEquals(props.getProperty("wlnProductBase"), hosts.getWlnProductBase());
        assertEquals(props.getProperty("plcLegacyDomain"), hosts.getPlcLegacyDomain());
        assertEquals(props.getProperty("ukQedB"), hosts.getUkQedB());
        // The expected JSON path is built from the working folder, so it changes with the
        // directory the tests run from.
        assertEquals(System.getProperty("user.dir") + "/target/cucumber.json", Hosts.getCucumberJsonFile());
        assertEquals("target", Hosts.getReportOutputRoot());
        assertEquals(props.getProperty("reportProject"), Hosts.getReportProject());
        // loadRunConfigProps and setUpEnvironments are called before ukProdA is asserted.
        Hosts.loadRunConfigProps();
        Hosts.setUpEnvironments();
        assertEquals(props.getProperty("ukProdA"), hosts.getUkProdA());
    }

    @Test
    public void runConfigFallsBackToAutoTestsThenToNulls() throws Exception {
        write("AutoTests/src/test/resources/runConfig.properties", "wlnDomain=auto\nukQedB=qed\n");
        // The temp root holds only the AutoTests copy of runConfig.properties, and the child
        // prints its values.
        assertEquals("auto,qed", run(tmp.getRoot()));
        // A fresh empty folder holds no config file, and concatenating the two null getters prints
        // "null,null".
        assertEquals("null,null", run(tmp.newFolder()));
    }

    @Test
    public void loadPropsOverwritesAndThrowsOnMissingFile() throws IOException {
        Properties props = new Properties();
        props.setProperty("wlnDomain", "old");
        props.setProperty("kept", "yes");
        Hosts.loadProps(props, write("a.properties", "wlnDomain=new\n"));
        assertEquals("new", props.getProperty("wlnDomain"));
        assertEquals("yes", props.getProperty("kept"));
        try {
            Hosts.loadProps(props, new File(tmp.getRoot(), "missing.properties"));
            fail("no IOException");
        } catch (IOException expected) {
            // The two entries are wlnDomain and kept, so a load that fails leaves the earlier
            // contents in place.
            assertEquals(2, props.size());
        }
    }

    @Test
    public void jenkinsStyleReportIsBuiltAtExitOnlyWhenAskedFor() throws Exception {
        // The JSON file is written at the temp root, which is the child's working folder.
        write("src/test/resources/runConfig.properties",
                "cucumberJsonFile=/cucumber.json\nreportOutputRoot=out\nreportProject=Demo Project\n");
        write("cucumber.json", "[{\"id\":\"f\",\"uri\":\"f.feature\",\"keyword\":\"Feature\",\"name\":\"Login page\","
                + "\"line\":1,\"elements\":[{\"id\":\"f;s\",\"keyword\":\"Scenario\",\"name\":\"Sign in\",\"line\":2,"
                + "\"type\":\"scenario\",\"steps\":["
                + "{\"keyword\":\"Given \",\"name\":\"a user\",\"line\":3,\"result\":{\"status\":\"passed\"}},"
                + "{\"keyword\":\"Then \",\"name\":\"signed in\",\"line\":4,\"result\":{\"status\":\"failed\"}}]}]}]");
        File report = new File(tmp.getRoot(), "out/cucumber-html-reports");
        // The value "yes" must not enable the report, so no report folder exists afterwards.
        run(tmp.getRoot(), "-DjenkinsStyleReports=yes");
        assertFalse(report.exists());
        run(tmp.getRoot(), "-DjenkinsStyleReports=True");
        String overview = Files.readString(new File(report, "overview-features.html").toPath());
        assertTrue(overview.contains("Login page"));
        assertTrue(overview.contains("Demo Project"));
    }

    @Test
    public void pageOperationExceptionIsCaughtAsRuntimeException() {
        // failPageOperation declares no throws clause, so it compiles only if
        // PageOperationException is unchecked.
        try {
            failPageOperation();
        } catch (RuntimeException e) {
            assertEquals("no such element", e.getMessage());
        }
    }

    private static void failPageOperation() {
        throw new PageOperationException("no such element");
    }

    private File write(String path, String text) throws IOException {
        File file = new File(tmp.getRoot(), path);
        // Creates nested folders such as AutoTests/src/test/resources before the file is written.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
        return file;
    }

    /** Runs main() in a new JVM whose working folder, and so user.dir, is dir; returns its output. */
    private static String run(File dir, String... options) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"));
        // JVM options such as -D must come before the class name, or they would be passed to main
        // as arguments.
        builder.command().addAll(Arrays.asList(options));
        builder.command().add(HostsTest.class.getName());
        Process process = builder.directory(dir).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Stdout is read fully before waitFor, so the child cannot block on a full output pipe.
        String out = new String(process.getInputStream().readAllBytes());
        // An exit code of 0 shows the child's main and its shutdown hooks finished without an
        // uncaught failure.
        assertEquals(0, process.waitFor());
        return out;
    }
}
