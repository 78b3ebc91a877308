/*
 * Regenerates the marked block of AndroidManifest.xml from compiled classes. It loads each
 * top-level class under the com/torvara and unnamed package trees of target/classes, using a
 * loader built from target/classes and target/cp.txt. It keeps public concrete subclasses of the
 * four Android component bases whose quoted name does not appear outside the block. The text
 * between the markers is then replaced with one sorted tag per match.
 */
import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Declares in src/main/AndroidManifest.xml, between the "built components" markers, every built Activity, Service,
 * BroadcastReceiver and ContentProvider of the app that is not declared above them by hand.
 * Run after `mvn compile` and tools/build-list.py: java tools/Manifest.java
 */
public class Manifest {
    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<>();
        urls.add(new File("target/classes/").toURI().toURL());
        for (String p : Files.readString(Paths.get("target/cp.txt")).trim().split(File.pathSeparator)) {
            urls.add(new File(p).toURI().toURL());
        }
        // A null parent hides this program's own classpath, so the android.* bases must be found
        // through cp.txt.
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), null);
        String[][] kinds = {{"android.app.Activity", "activity"}, {"android.app.Service", "service"},
                {"android.content.BroadcastReceiver", "receiver"}, {"android.content.ContentProvider", "provider"}};
        Path manifest = Paths.get("src/main/AndroidManifest.xml");
        String text = Files.readString(manifest);
        String begin = "<!-- built components: tools/Manifest.java -->", end = "<!-- end of built components -->";
        int b = text.indexOf(begin), e = text.indexOf(end);
        // This is the file without the generated block, and it keeps the end marker; if either
        // marker is absent, indexOf gives -1 and substring throws.
        String handWritten = text.substring(0, b) + text.substring(e);
        // Sorted and duplicate-free, so reruns produce identical output.
        TreeSet<String> lines = new TreeSet<>();
        Path root = Paths.get("target/classes");
        List<String> names;
        try (Stream<Path> s = Files.walk(root)) {
            // Names containing "$" (nested or anonymous classes) are skipped, and
            // "com/torvara/A.class" becomes "com.torvara.A" by dropping its six-character suffix.
            names = s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("$")
                    && (n.startsWith("com/torvara/") || n.startsWith("unnamed/")))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).collect(Collectors.toList());
        }
        for (String name : names) {
            Class<?> c;
            try {
                // Passing false loads the class without running its static initializers.
                c = Class.forName(name, false, loader);
            } catch (Throwable t) {
                throw new IllegalStateException("cannot load " + name + " from target/cp.txt", t);
            }
            if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())
                    || handWritten.contains("\"" + name + "\"")) {
                continue;
            }
            for (String[] k : kinds) {
                if (Class.forName(k[0], false, loader).isAssignableFrom(c)) {
                    // Each provider's authority is its class name.
                    String extra = k[1].equals("provider") ? " android:authorities=\"" + name + "\"" : "";
                    lines.add("        <" + k[1] + " android:name=\"" + name + "\"" + extra + " />\n");
                }
            }
        }
        // The eight spaces indent the end marker line after the last tag.
        Files.writeString(manifest, text.substring(0, b + begin.length()) + "\n" + String.join("", lines)
                + "        " + text.substring(e));
        System.out.println(lines.size() + " components");
    }
}
