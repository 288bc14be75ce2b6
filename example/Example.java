import com.dortevan.webdriver.configuration.Hosts;

/**
 * A suite's part: reads the run configuration through Hosts and prints some of it.
 */
public class Example {

    public static void main(String[] args) {
        Hosts hosts = new Hosts();
        // Only the first three getters need a Hosts object. The last three are static and read
        // through the class.
        System.out.println("wlnProductBase:   " + hosts.getWlnProductBase());
        System.out.println("plcukProductBase: " + hosts.getPlcukProductBase());
        System.out.println("ukProdA:          " + hosts.getUkProdA());
        System.out.println("cucumberJsonFile: " + Hosts.getCucumberJsonFile());
        System.out.println("reportOutputRoot: " + Hosts.getReportOutputRoot());
        System.out.println("reportProject:    " + Hosts.getReportProject());
    }
}
