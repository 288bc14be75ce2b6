package com.dortevan.webdriver.framework;

import com.dortevan.webdriver.configuration.Hosts;

import java.io.File;
import java.util.Collections;

import net.masterthought.cucumber.Configuration;
import net.masterthought.cucumber.ReportBuilder;

/**
 * Builds the Jenkins-style Cucumber HTML report from the run's Cucumber JSON.
 */
public class CustomReportBuilder {

    /**
     * Registers a shutdown hook that, when the JVM exits, builds the report from
     * {@link Hosts#getCucumberJsonFile()} into {@link Hosts#getReportOutputRoot()}, titled
     * {@link Hosts#getReportProject()}.
     */
    public static void runOnShutDown() {
        // The hook reads Hosts only when the JVM exits, so the report uses the finished JSON. It
        // does not run if the JVM is killed outright.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            Configuration configuration = new Configuration(new File(Hosts.getReportOutputRoot()),
                    Hosts.getReportProject());
            // ReportBuilder takes a list of JSON files, and this run contributes exactly one.
            new ReportBuilder(Collections.singletonList(Hosts.getCucumberJsonFile()), configuration)
                    .generateReports();
        }));
    }
}
