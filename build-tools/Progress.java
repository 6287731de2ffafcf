// The progress compile (not part of CI): compiles every Java source under src/main/java and stubs/ against the
// build's class path (run `mvn -q compile` first, so the AAR classes, R and the Kotlin classes in the build exist)
// and prints the error count per package and the total. Kotlin files outside the build are not compiled here: the
// Java files that use them count those errors too.
// With --kotlin it compiles the .kt files instead (kotlinc from ~/.m2, Java sources read for their symbols).
// Use: java build-tools/Progress.java [--kotlin] [path prefix to list each error of, e.g. app/ads]
import javax.tools.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * A `--kotlin` first argument hands off to the Kotlin pass and returns, so a[1] becomes that
 * pass's prefix. Otherwise a[0] is the prefix.
 */
public class Progress {
  public static void main(String[] a) throws Exception {
    if (a.length > 0 && a[0].equals("--kotlin")) { kotlin(a.length > 1 ? a[1] : null); return; }
    List<File> files = new ArrayList<>();
    // A root that is not a directory is skipped. The generated aapt root is compiled with the rest
    // because the sources refer to the classes generated there.
    for (String root : List.of("src/main/java", "stubs", "target/generated-sources/aapt"))
      if (Files.isDirectory(Paths.get(root))) try (Stream<Path> s = Files.walk(Paths.get(root))) {
        s.filter(p -> p.toString().endsWith(".java")).forEach(p -> files.add(p.toFile()));
      }
    // Files.readString throws when `target/android/classpath.txt` is missing, so an earlier `mvn
    // compile` is a precondition.
    String cp = "target/classes" + File.pathSeparator + Files.readString(Paths.get("target/android/classpath.txt")).trim();
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> d = new DiagnosticCollector<>();
    // The file manager reports to the same collector as the task, so all diagnostics end up in
    // `d`.
    StandardJavaFileManager fm = javac.getStandardFileManager(d, null, null);
    Path out = Files.createTempDirectory("progress-classes");
    // `-Xmaxerrs` is set high so javac's default cap on reported errors does not cut the count
    // short. `-XDshould-stop.ifError=FLOW` keeps javac running through flow analysis after the
    // first errors, so later files are still checked.
    List<String> opts = List.of("-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "--release", "17",
        "-cp", cp, "-d", out.toString(), "-implicit:none", "-XDshould-stop.ifError=FLOW");
    // The boolean result of `call()` is ignored; the tally comes only from the collected
    // diagnostics.
    javac.getTask(null, fm, d, opts, null, fm.getJavaFileObjectsFromFiles(files)).call();
    Map<String, Integer> perPkg = new TreeMap<>();
    Set<String> badFiles = new TreeSet<>();
    String show = a.length > 0 ? a[0] : null;
    int total = 0;
    for (Diagnostic<? extends JavaFileObject> x : d.getDiagnostics()) {
      // Only errors tied to a source file are counted. Warnings are already muted by `-nowarn`.
      if (x.getKind() != Diagnostic.Kind.ERROR || x.getSource() == null) continue;
      String p = x.getSource().toUri().getPath();
      // The greedy `.*` strips through the last root in the path. For example,
      // `/w/proj/src/main/java/app/ads/Foo.java` becomes `app/ads/Foo.java`, which gives package
      // `app/ads`.
      String rel = p.replaceAll(".*/(src/main/java|stubs|target/generated-sources/aapt)/", "");
      // A file directly under a root counts as `(default)`. Stub packages get a `stubs:` prefix,
      // so they stay apart from real packages of the same name.
      String pkg = (p.contains("/stubs/") ? "stubs:" : "") + (rel.contains("/") ? rel.substring(0, rel.lastIndexOf('/')) : "(default)");
      perPkg.merge(pkg, 1, Integer::sum);
      // Each file is counted once, however many errors it has.
      badFiles.add(rel);
      total++;
      if (show != null && rel.startsWith(show))
        System.out.println(rel + ":" + x.getLineNumber() + ": " + x.getMessage(null).split("\n")[0]);
    }
    // Walking in reverse order deletes children before their directories, so the temporary output
    // directory empties fully.
    try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    perPkg.forEach((k, v) -> System.out.printf("%6d  %s%n", v, k));
    // The file total includes every compiled file, error-free ones too.
    System.out.printf("total: %d errors in %d of %d files%n", total, badFiles.size(), files.size());
  }

  static void kotlin(String show) throws Exception {
    // The compiler jars are read straight from the local Maven repository, so they must already
    // have been downloaded there.
    Path m2 = Paths.get(System.getProperty("user.home"), ".m2/repository/org/jetbrains");
    List<String> jars = new ArrayList<>();
    for (String j : List.of("kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar",
        "kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar", "kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar",
        "kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar", "kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar",
        "intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar", "annotations/13.0/annotations-13.0.jar",
        "kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar")) jars.add(m2.resolve(j).toString());
    // kotlinc runs in a child JVM of the same Java installation. Nullability annotations from the
    // two listed packages only warn, so they add no errors to the count.
    List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        String.join(File.pathSeparator, jars), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-nowarn", "-jvm-target", "17",
        "-Xnullability-annotations=@android.annotation:warn", "-Xnullability-annotations=@libcore.util:warn",
        "-cp", "target/classes" + File.pathSeparator + Files.readString(Paths.get("target/android/classpath.txt")).trim()));
    Path out = Files.createTempDirectory("progress-kotlin");
    cmd.addAll(List.of("-d", out.toString()));
    // Only `.kt` files under `src/main/java` are passed as files to compile. The three roots
    // follow as directories, so Java sources are read for their symbols only.
    try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) { s.filter(p -> p.toString().endsWith(".kt")).forEach(p -> cmd.add(p.toString())); }
    cmd.addAll(List.of("src/main/java", "stubs", "target/generated-sources/aapt"));
    // Merging stderr into stdout leaves one stream. Reading it fully before `waitFor` keeps the
    // child from blocking on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> lines = new String(p.getInputStream().readAllBytes()).lines().collect(Collectors.toList());
    p.waitFor();
    try (Stream<Path> s = Files.walk(out)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    Map<String, Integer> perFile = new TreeMap<>();
    int total = 0;
    for (String l : lines) {
      // A line counts as an error only when it contains `: error: `; continuation lines are
      // dropped.
      if (!l.contains(": error: ")) continue;
      // The lazy `.*?` strips up to the first `src/main/java/`. For example,
      // `/w/src/main/java/app/X.kt:3:1: error: …` becomes `app/X.kt:3:1: …`, and splitting at `:`
      // gives the key `app/X.kt`.
      String rel = l.replaceAll(".*?src/main/java/", "");
      // Errors are grouped per file here, not per package as in the Java pass.
      perFile.merge(rel.split(":")[0], 1, Integer::sum);
      total++;
      if (show != null && rel.startsWith(show)) System.out.println(rel);
    }
    perFile.forEach((k, v) -> System.out.printf("%6d  %s%n", v, k));
    System.out.printf("total: %d Kotlin errors in %d files%n", total, perFile.size());
  }
}
