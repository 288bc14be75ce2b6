/*
 * Loads the run configuration once, in the static initializer, and exposes its host and report
 * settings through getters. The initializer reads the properties file first, then copies its keys
 * into static fields, and may then register the report builder. setUpEnvironments reads runProps,
 * so loadRunConfigProps must run first. The host getters are instance methods, but they return
 * static fields shared by every instance, and those fields change only when the two loading
 * methods run again.
 */
package com.dortevan.webdriver.configuration;

import com.dortevan.webdriver.framework.CustomReportBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Central Location for all of the different Host URLs in the Test Framework.
 */
public class Hosts {

    protected static final Logger LOG = LoggerFactory.getLogger(Hosts.class);
    private static String wlnProductBase;
    private static String plcukProductBase;
    private static String plcauProductBase;
    private static String plcLegacyProductBase;
    private static String plcLegacyDomain;
    private static String wlnDomain;
    private static String plcukDomain;
    private static String plcukProdDomain;
    private static String ukProdA;
    private static String ukProdB;
    private static String ukQedA;
    private static String ukQedB;
    private static Properties runProps;

    /**
     * The run configuration is looked up relative to ${user.dir}: first under /src/test/resources,
     * then under /AutoTests/src/test/resources.
     */
    private static File baseUserDir = new File(System.getProperty("user.dir"));
    /**
     * Fallback location, read only if the file under ${user.dir}/src/test/resources cannot be
     * opened or read.
     */
    private static File iRunConfigFile = new File(baseUserDir + "/AutoTests/src/test/resources/runConfig.properties");
    private static File mRunConfigFile = new File(baseUserDir + "/src/test/resources/runConfig.properties");
    private static String cucumberJsonFile;
    private static String reportOutputRoot;// from property
    private static String reportProject;// from property

    static {
        // Order matters: setUpEnvironments reads runProps, which stays null until this call
        // creates it.
        loadRunConfigProps();
        setUpEnvironments();
        // The shutdown report is registered only when the system property reads "true" in any
        // letter case; an absent property gives null, which equalsIgnoreCase treats as false.
        if ("true".equalsIgnoreCase(System.getProperty("jenkinsStyleReports"))) {
            CustomReportBuilder.runOnShutDown();
        }
    }

    public String getWlnProductBase() {
        return wlnProductBase;
    }

    public String getPlcukProductBase() {
        return plcukProductBase;
    }

    public String getUkProdA() {
        return ukProdA;
    }

    public String getUkProdB() {
        return ukProdB;
    }

    public String getUkQedA() {
        return ukQedA;
    }

    public String getUkQedB() {
        return ukQedB;
    }

    public String getPlcauProductBase() {
        return plcauProductBase;
    }

    public String getPlcLegacyDomain() {
        return plcLegacyDomain;
    }

    public String getPlcLegacyProductBase() {
        return plcLegacyProductBase;
    }

    public String getWlnDomain() {
        return wlnDomain;
    }

    public String getPlcukDomain() {
        return plcukDomain;
    }

    public String getPlcukProdDomain() {
        return plcukProdDomain;
    }

    public static String getReportOutputRoot() {
        return reportOutputRoot;
    }

    public static String getCucumberJsonFile() {
        return cucumberJsonFile;
    }

    public static String getReportProject() {
        return reportProject;
    }

    public static void loadRunConfigProps() {
        runProps = new Properties();
        try {
            LOG.info("Loading the properties as proj root /src:");
            // Any IOException here, such as a missing file, is logged and sends the lookup to the
            // fallback path.
            loadProps(runProps, mRunConfigFile);
        } catch (IOException e) {
            LOG.info("context", e);
            try {
                LOG.info("No prop file found, trying load the properties as proj root /src:");
                loadProps(runProps, iRunConfigFile);
            } catch (IOException e1) {
                // When both files fail to load, runProps stays an empty Properties, so every
                // getProperty in setUpEnvironments returns null.
                LOG.error("IOException", e1);
            }
        }
    }

    /**
     * The stream is closed in the finally block whether or not load throws, and any IOException
     * from opening or reading reaches the caller.
     */
    public static void loadProps(Properties props, File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            props.load(fis);
        } finally {
            if (null != fis) {
                fis.close();
            }
        }
    }

    /**
     * Reads the host and report settings from the loaded run configuration.
     */
    public static void setUpEnvironments() {

        LOG.info("SETTING UP THE ENVIRONMENT ");
        wlnProductBase = runProps.getProperty("wlnProductBase");
        plcauProductBase = runProps.getProperty("plcauProductBase");
        plcukProductBase = runProps.getProperty("plcukProductBase");
        plcLegacyProductBase = runProps.getProperty("plcLegacyProductBase");
        plcLegacyDomain = runProps.getProperty("plcLegacyDomain");
        wlnDomain = runProps.getProperty("wlnDomain");
        plcukDomain = runProps.getProperty("plcukDomain");
        plcukProdDomain = runProps.getProperty("plcukProdDomain");
        ukProdA = runProps.getProperty("ukProdA");
        ukProdB = runProps.getProperty("ukProdB");
        ukQedA = runProps.getProperty("ukQedA");
        ukQedB = runProps.getProperty("ukQedB");
        // The property is appended straight onto the user directory with no separator, so it must
        // begin with one. For example, user.dir /work and the value /target/cucumber.json give
        // /work/target/cucumber.json.
        cucumberJsonFile = baseUserDir + runProps.getProperty("cucumberJsonFile");
        // Unlike cucumberJsonFile, this value is stored as read and is not joined to the user
        // directory.
        reportOutputRoot = runProps.getProperty("reportOutputRoot");
        reportProject = runProps.getProperty("reportProject");
        LOG.info("COMPLETED ENVIRONMENT SETUP ");

    }
}
