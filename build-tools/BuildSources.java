// Build step run by exec-maven-plugin (JDK source launcher): links the source files that build-list.txt names
// (one a line, '#' starts a comment: paths under src/main/java, or stubs/... for the stand-ins) into
// target/build-src, the module's source root.
// Files not on the list stay out of the build; the README says why for each part still out.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class BuildSources {
  public static void main(String[] a) throws IOException {
    Path list = Paths.get(a[0]), src = Paths.get(a[1]).toAbsolutePath(), out = Paths.get(a[2]);
    Path stubs = Paths.get(a[3]).toAbsolutePath();
    if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
    Files.createDirectories(out);
    int n = 0;
    for (String line : Files.readAllLines(list)) {
      String p = line.replaceAll("#.*", "").trim();
      if (p.isEmpty()) continue;
      boolean stub = p.startsWith("stubs/");
      Path f = stub ? stubs.resolve(p.substring(6)) : src.resolve(p);
      if (!Files.isRegularFile(f)) throw new IOException("build-list.txt names a missing file: " + p);
      Path t = out.resolve(stub ? p.substring(6) : p);
      Files.createDirectories(t.getParent());
      Files.createSymbolicLink(t, f);
      n++;
    }
    System.out.println("[BuildSources] " + n + " files of src/main/java and stubs/ in the build");
  }
}
