/*
 * Runs as an Equinox application that starts the IDE workbench application, which it looks up in
 * the extension registry, on the calling thread. A daemon thread meanwhile waits for the first
 * workbench window, finds and runs the JUnit 5 test classes of this bundle, stores the failure
 * count, and then asks the workbench to close so that the workbench's start returns. The only
 * state the two threads share is the failed field: the test thread writes it, and start reads it
 * after the join to choose the exit code.
 */
package com.branerix.fourglstudio.tests;

import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.engine.discovery.DiscoverySelectors;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.LauncherDiscoveryRequest;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.junit.platform.launcher.listeners.SummaryGeneratingListener;
import org.junit.platform.launcher.listeners.TestExecutionSummary;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Starts the IDE workbench application, runs the JUnit 5 test classes of this bundle (classes named *Test whose name
 * matches the system property studio.tests, default all) on a
 * background thread once the workbench window is up, prints "N passed, N failed", closes the workbench and exits
 * with 0 when every test passed, 1 otherwise.
 */
public class JUnitInWorkbench implements IApplication {

    /**
     * Stays -1 when the test thread throws or has not finished within the join timeout; any value
     * other than 0 gives exit code 1. It is volatile because it is written on one thread and read
     * on another.
     */
    private volatile int failed = -1;

    @Override
    public Object start(IApplicationContext context) throws Exception {
        IExtension ide = Platform.getExtensionRegistry().getExtension(Platform.PI_RUNTIME,
                Platform.PT_APPLICATIONS, "org.eclipse.ui.ide.workbench");
        // Takes the class attribute of the first run element of the IDE application's first
        // configuration element.
        IConfigurationElement run = ide.getConfigurationElements()[0].getChildren("run")[0];
        IApplication workbench = (IApplication) run.createExecutableExtension("class");
        Thread tests = new Thread(this::runInWorkbench, "JUnit in the workbench");
        // As a daemon, a test thread that hangs does not keep the JVM alive after the workbench
        // has ended.
        tests.setDaemon(true);
        tests.start();
        // Blocks until the workbench closes, which the finally block of runInWorkbench requests
        // once the tests are done.
        workbench.start(context);
        // Gives the test thread at most 10 s after the workbench has ended to store its result.
        tests.join(10000);
        return failed == 0 ? EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void stop() {
    }

    private void runInWorkbench() {
        try {
            waitForWindow();
            failed = runTests();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Closing is posted to the UI thread and happens whether the tests passed, failed or
            // threw; without it workbench.start would not return.
            if (PlatformUI.isWorkbenchRunning()) {
                Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().close());
            }
        }
    }

    private static void waitForWindow() throws InterruptedException {
        // Polls up to 600 times at 200 ms, about 120 s in all. The window is checked on the UI
        // thread through syncExec, because getActiveWorkbenchWindow answers null off that thread.
        for (int i = 0; i < 600; i++) {
            if (PlatformUI.isWorkbenchRunning()) {
                boolean[] up = new boolean[1];
                Display.getDefault().syncExec(() -> up[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null);
                if (up[0]) {
                    return;
                }
            }
            Thread.sleep(200);
        }
        throw new IllegalStateException("the workbench window did not open");
    }

    private int runTests() throws ClassNotFoundException {
        Bundle bundle = FrameworkUtil.getBundle(getClass());
        List<Class<?>> classes = new ArrayList<>();
        String selected = System.getProperty("studio.tests", ".*");
        Enumeration<URL> entries = bundle.findEntries("/", "*Test.class", true);
        while (entries != null && entries.hasMoreElements()) {
            String path = entries.nextElement().getPath();
            // Trace: the path "/com/branerix/fourglstudio/tests/BundlesTest.class" loses its
            // leading slash and the 6 characters of ".class", and its slashes become dots, giving
            // "com.branerix.fourglstudio.tests.BundlesTest".
            String name = path.substring(1, path.length() - 6).replace('/', '.');
            // The pattern must match the whole qualified name or the whole simple name. For
            // example, studio.tests=BundlesTest selects only that class, and the default ".*"
            // selects all of them.
            if (name.matches(selected) || name.substring(name.lastIndexOf('.') + 1).matches(selected)) {
                classes.add(bundle.loadClass(name));
            }
        }
        LauncherDiscoveryRequest request = LauncherDiscoveryRequestBuilder.request()
                .selectors(classes.stream().map(DiscoverySelectors::selectClass).toArray(
                        org.junit.platform.engine.DiscoverySelector[]::new))
                .build();
        // The JUnit launcher looks up test engines through the thread's context class loader, so
        // that loader is set to this bundle's loader first.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
        Launcher launcher = LauncherFactory.create();
        SummaryGeneratingListener listener = new SummaryGeneratingListener();
        launcher.execute(request, listener);
        TestExecutionSummary summary = listener.getSummary();
        PrintWriter out = new PrintWriter(System.out, true);
        // Prints each failure with at most 30 stack trace lines.
        summary.printFailuresTo(out, 30);
        long failures = summary.getTotalFailureCount();
        System.out.println(summary.getTestsSucceededCount() + " passed, " + failures + " failed");
        System.out.flush();
        // A run that finds no tests counts as a failure too, so a pattern that matches nothing
        // exits with 1.
        return failures == 0 && summary.getTestsFoundCount() > 0 ? 0 : 1;
    }
}
