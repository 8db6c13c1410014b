/*
 * Declares callbacks for a test run's start, end and stop, each test's start and end, and failures
 * carrying a status code, plus two fixed result constants.
 */
package app.runner;

public interface TestRunListener {
    int RESULT_OK = 1;
    int RESULT_FAILED = 2;

    void testRunStarted(String testName, int testCount);

    void testRunEnded(long elapsedTime);

    void testRunStopped(long elapsedTime);

    void testStarted(String testName);

    void testEnded(String testName);

    void testFailed(int status, String testName,String trace);
}
