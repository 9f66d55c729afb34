/*
 * Prepares a Maven project so Robolectric tests can run against Android libraries. main unpacks
 * every AAR under target/aars/main and then target/aars/test, and merges each archive's
 * classes.jar and libs jars into classes or test-classes. Resource folders of main AARs are
 * rewritten by fixResources. Those folders and the project's own res folders are scanned for @id
 * references, which go into one generated ids.xml overlay. aapt then links all folders against the
 * framework apk given as the second argument, writing R sources and resources.apk. Last, a
 * properties file under test-classes tells Robolectric where the manifest, the apk and the package
 * are.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run in generate-sources: unpacks the AARs that Maven copied into target/aars, puts
 * their classes on the class path, makes R and the resource apk with aapt, and writes the file
 * that tells Robolectric where they are.
 * Arguments: the target folder and the framework-res.apk that aapt links against.
 */
public class PrepareAndroid {
    static final Pattern ID_REF = Pattern.compile("@id/([A-Za-z0-9_.]+)");

    /**
     * args[0] is the target folder and args[1] the framework apk; fewer arguments throw before
     * anything is written.
     */
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]).toAbsolutePath();
        Path project = target.getParent();
        Path unpacked = target.resolve("aar");
        // File names of AARs already unpacked from main; a test AAR with the same name is skipped,
        // so its classes are not copied a second time into test-classes.
        Set<String> mainAars = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        // Packages handed to aapt --extra-packages so an R class is generated for each library
        // package as well; the TreeSet keeps them unique and sorted.
        Set<String> packages = new TreeSet<>();
        packages.add("com.zjtone.office");
        // Every id referenced in any scanned resource file, later declared once in the overlay so
        // references to ids that no folder declares still link.
        Set<String> ids = new TreeSet<>();
        // main must run before test, because the duplicate check in the test pass reads mainAars.
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.list(dir)) {
                // Sorted, so the unpack order, and with it which archive's copy of a shared entry
                // is written last and kept, is the same on every run.
                for (Path aar : files.sorted().toList()) {
                    String name = aar.getFileName().toString();
                    if (scope.equals("test") && mainAars.contains(name)) continue;
                    if (scope.equals("main")) mainAars.add(name);
                    // Folder under target/aar named after the archive, e.g. lib-1.0.aar becomes
                    // aar/lib-1.0.
                    Path out = unpacked.resolve(name.replace(".aar", ""));
                    unzip(aar, out);
                    Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
                    // The jar's contents are expanded straight into the class output folder, so
                    // compile and test see them without a jar on the class path.
                    if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classes);
                    Path libs = out.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (Stream<Path> jars = Files.list(libs)) {
                            for (Path jar : jars.toList()) unzip(jar, classes);
                        }
                    }
                    Path res = out.resolve("res");
                    // Only main libraries give resources and packages; res folders of test AARs
                    // are unpacked but never linked.
                    if (scope.equals("main") && Files.isDirectory(res)) {
                        fixResources(res, ids);
                        resDirs.add(res);
                        // A main AAR with a res folder must also have AndroidManifest.xml, or
                        // readString throws and the build stops.
                        String manifest = Files.readString(out.resolve("AndroidManifest.xml"));
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        // Only the first package attribute counts; a manifest without one adds no
                        // extra R package.
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        // The project's own resource folders; collectIds returns at once for a folder that does
        // not exist.
        List<Path> ownRes = List.of(project.resolve("src/main/res"), project.resolve("stubs/res"));
        for (Path res : ownRes) collectIds(res, ids);
        // The overlay holds only values/ids.xml and is passed as the last -S folder;
        // --auto-add-overlay lets it add ids that the earlier folders lack.
        Path overlay = target.resolve("ids-overlay");
        Files.createDirectories(overlay.resolve("values"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Ids are written without escaping; ID_REF only admits letters, digits, underscore and
        // dot, so no XML quoting is needed.
        for (String id : ids) xml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(overlay.resolve("values/ids.xml"), xml.append("</resources>\n").toString());

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Path apk = target.resolve("resources.apk");
        // -f overwrites earlier output, -m creates the package folders under -J, and the minimum
        // SDK is fixed at 21.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1]));
        // The -S order is the project's folders, then the library folders, then the overlay.
        for (Path res : ownRes) cmd.addAll(List.of("-S", res.toString()));
        for (Path res : resDirs) cmd.addAll(List.of("-S", res.toString()));
        cmd.addAll(List.of("-S", overlay.toString(), "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO puts aapt's messages in the build log; a non-zero exit throws, so the
        // properties file below is written only after a successful link.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test class path; it names the project manifest, the
        // apk just built and the package for R.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=com.sytanor.reader.docxviewer.word.office\n");
    }

    /**
     * Extracts each file entry of zip under out, replacing existing files; folders come from each
     * file's parent, not from directory entries.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                // Skips entries whose normalized path leaves out, e.g. "../x", plus directories
                // and META-INF entries, so manifests and signature files of the many jars do not
                // pile into the class folder.
                if (!p.startsWith(out) || e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Files.createDirectories(p.getParent());
                // Files.copy reads the ZipInputStream only to the end of the current entry and
                // leaves it open, so the loop can move to the next entry.
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the few forms that aapt 1 refuses in library resources. */
    static void fixResources(Path res, Set<String> ids) throws IOException {
        // Walks every .xml file under the library's res folder, rewriting it in place and
        // gathering its id references.
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".xml")).toList()) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                // Three rewrites: <id name="x"/> becomes <item type="id" name="x"/>, and an
                // android: attr that carries a format, in either attribute order, loses it, e.g.
                // <attr name="android:textSize" format="dimension"/> becomes <attr
                // name="android:textSize"/>.
                String fixed = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[A-Za-z]+)\"\\s*/>", "<attr name=\"$1\"/>")
                        .replaceAll("<attr name=\"(android:[A-Za-z]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                // Writes back only when a rewrite changed the text, leaving other files untouched.
                if (!fixed.equals(s)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
                // Ids are read from the rewritten text; only @id/ references are collected, not
                // declarations.
                Matcher m = ID_REF.matcher(fixed);
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /**
     * Same id scan as fixResources but without rewriting, for the project's own folders; a missing
     * folder adds nothing.
     */
    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".xml")).toList()) {
                Matcher m = ID_REF.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }
}
