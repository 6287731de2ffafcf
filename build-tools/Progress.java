// The progress compile (not part of CI): compiles every Java source under src/main/java and stubs/ against the
// build's class path (run `mvn -q compile` first, so the AAR classes, R and the Kotlin classes in the build exist)
// and prints the error count per package and the total. Kotlin files outside the build are not compiled here: the
// Java files that use them count those errors too.
// Use: java build-tools/Progress.java [path prefix to list each error of, e.g. app/ads]
import javax.tools.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Progress {
  public static void main(String[] a) throws Exception {
    List<File> files = new ArrayList<>();
    for (String root : List.of("src/main/java", "stubs", "target/generated-sources/aapt"))
      if (Files.isDirectory(Paths.get(root))) try (Stream<Path> s = Files.walk(Paths.get(root))) {
        s.filter(p -> p.toString().endsWith(".java")).forEach(p -> files.add(p.toFile()));
      }
    String cp = "target/classes" + File.pathSeparator + Files.readString(Paths.get("target/android/classpath.txt")).trim();
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> d = new DiagnosticCollector<>();
    StandardJavaFileManager fm = javac.getStandardFileManager(d, null, null);
    Path out = Files.createTempDirectory("progress-classes");
    List<String> opts = List.of("-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "--release", "17",
        "-cp", cp, "-d", out.toString(), "-implicit:none", "-XDshould-stop.ifError=FLOW");
    javac.getTask(null, fm, d, opts, null, fm.getJavaFileObjectsFromFiles(files)).call();
    Map<String, Integer> perPkg = new TreeMap<>();
    Set<String> badFiles = new TreeSet<>();
    String show = a.length > 0 ? a[0] : null;
    int total = 0;
    for (Diagnostic<? extends JavaFileObject> x : d.getDiagnostics()) {
      if (x.getKind() != Diagnostic.Kind.ERROR || x.getSource() == null) continue;
      String p = x.getSource().toUri().getPath();
      String rel = p.replaceAll(".*/(src/main/java|stubs|target/generated-sources/aapt)/", "");
      String pkg = (p.contains("/stubs/") ? "stubs:" : "") + (rel.contains("/") ? rel.substring(0, rel.lastIndexOf('/')) : "(default)");
      perPkg.merge(pkg, 1, Integer::sum);
      badFiles.add(rel);
      total++;
      if (show != null && rel.startsWith(show))
        System.out.println(rel + ":" + x.getLineNumber() + ": " + x.getMessage(null).split("\n")[0]);
    }
    try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    perPkg.forEach((k, v) -> System.out.printf("%6d  %s%n", v, k));
    System.out.printf("total: %d errors in %d of %d files%n", total, badFiles.size(), files.size());
  }
}
