package pdf.reader.editor.office;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command: runs StartTest (the launcher under Robolectric) from a plain main; an argument is a file to open
 * as a VIEW intent would.
 */
public class RunMain {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.file", args[0]);
        }
        Result r = new JUnitCore().run(StartTest.class);
        r.getFailures().forEach(f -> System.out.println("FAIL " + f + "\n" + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
