/*
 * Builds a runnable Eclipse installation in target/eclipse from the jars Maven put in target/lib
 * and from the project's compiled classes and bundle templates. main first copies the jars that
 * already carry a Bundle-SymbolicName and collects every package they export. It then wraps the
 * remaining plain jars, and those named in WRAPPED_NAMES, so that a wrapped jar exports only
 * packages that no real bundle exports. Next, pack assigns each compiled package to one template
 * and writes the project bundles. Last, writeConfig lists every produced file in config.ini. The
 * eclipse folder is deleted and rebuilt on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Assembles the Eclipse IDE under target/eclipse: the platform jars that Maven copied to target/lib (renamed to
 * the Eclipse layout, plain jars wrapped as bundles), the project's bundles packed from the one compile, and
 * configuration/config.ini. Run from the project root: {@code java tools/Assemble.java [test]}.
 *
 * A bundle template is a folder with META-INF/MANIFEST.MF and its other files (plugin.xml, icons, ...). Its
 * manifest has build-time headers that this program replaces:
 * <ul>
 * <li>Build-Packages: package prefixes; each compiled package goes to the bundle with the longest matching
 * prefix and is exported by it.</li>
 * <li>Build-Classes: a class folder of its own (all of it goes into the bundle); default target/classes.</li>
 * <li>Build-Embed: a folder of jars that go into lib/ on the Bundle-ClassPath, their packages exported.</li>
 * </ul>
 */
public class Assemble {

    /**
     * All paths hang off the working directory, so the program only finds its inputs when started
     * from the project root.
     */
    static final Path ROOT = Paths.get("").toAbsolutePath();
    static final Path TARGET = ROOT.resolve("target");
    static final Path ECLIPSE = TARGET.resolve("eclipse");
    static final Path PLUGINS = ECLIPSE.resolve("plugins");

    /** Bundles that must be started at the given start level for the workbench to come up. */
    static final Map<String, String> START = Map.of(
            "org.apache.felix.scr", "@2:start",
            "org.eclipse.equinox.common", "@2:start",
            "org.eclipse.equinox.event", "@2:start",
            "org.eclipse.core.runtime", "@start");

    /**
     * Symbolic names that Eclipse bundles require for plain jars from Maven Central. Some bundles are wrapped again:
     * Eclipse 4.27 requires jakarta.annotation-api as the bundle javax.annotation, commons-jxpath's own manifest
     * requires javax.servlet, which jxpath needs only for web use, and slf4j-api's own manifest requires a service
     * loader mediator that the IDE does not have (without a provider slf4j logs nothing). The help system requires
     * Lucene by the names given here.
     */
    static final Map<String, String> WRAPPED_NAMES = Map.ofEntries(
            Map.entry("batik-css", "org.apache.batik.css"),
            Map.entry("batik-util", "org.apache.batik.util"),
            Map.entry("batik-constants", "org.apache.batik.constants"),
            Map.entry("batik-i18n", "org.apache.batik.i18n"),
            Map.entry("batik-shared-resources", "org.apache.batik.shared.resources"),
            Map.entry("xmlgraphics-commons", "org.apache.xmlgraphics"),
            Map.entry("xml-apis-ext", "org.w3c.dom.svg"),
            Map.entry("jakarta.annotation-api", "javax.annotation"),
            Map.entry("commons-jxpath", "org.apache.commons.jxpath"),
            Map.entry("slf4j-api", "slf4j.api"),
            Map.entry("lucene-core", "org.apache.lucene.core"),
            Map.entry("lucene-analysis-common", "org.apache.lucene.analysis-common"),
            Map.entry("lucene-analysis-smartcn", "org.apache.lucene.analysis-smartcn"));

    public static void main(String[] args) throws IOException {
        boolean withTests = Arrays.asList(args).contains("test");
        // Removes the whole previous assembly first, so no jar from an earlier run stays in
        // plugins.
        deleteTree(ECLIPSE);
        Files.createDirectories(PLUGINS);
        List<String> bundles = new ArrayList<>();
        TreeSet<String> exported = new TreeSet<>();
        List<Path> plain = new ArrayList<>();
        for (Path jar : list(TARGET.resolve("lib"), ".jar")) {
            Manifest mf = manifest(jar);
            String bsn = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
            // A jar without a manifest or without Bundle-SymbolicName is wrapped. So is a jar
            // whose artifact name is in WRAPPED_NAMES, even when it is already a bundle; its own
            // manifest is then replaced.
            if (bsn == null || WRAPPED_NAMES.containsKey(artifact(jar))) {
                plain.add(jar);
                continue;
            }
            // Drops directives such as ;singleton:=true so that the file name is just
            // name_version.jar.
            bsn = bsn.split(";")[0].trim();
            String file = bsn + "_" + mf.getMainAttributes().getValue("Bundle-Version") + ".jar";
            Files.copy(jar, PLUGINS.resolve(file));
            bundles.add(file);
            String exports = mf.getMainAttributes().getValue("Export-Package");
            if (exports != null) {
                // splitClauses is needed because version ranges like "[1.0,2.0)" contain commas.
                // Only the package name before the first ';' is kept.
                for (String clause : splitClauses(exports)) {
                    exported.add(clause.split(";")[0].trim());
                }
            }
        }
        // Wrapping has to wait until every real bundle has been seen, because wrap leaves out the
        // packages already in exported.
        for (Path jar : plain) {
            bundles.add(wrap(jar, exported));
        }
        // Every entry of bundles is taken as a template, while an entry of stubs counts only when
        // it has a META-INF folder.
        List<Path> templates = new ArrayList<>(list(ROOT.resolve("bundles"), ""));
        for (Path stub : list(ROOT.resolve("stubs"), "")) {
            if (Files.isDirectory(stub.resolve("META-INF"))) {
                templates.add(stub);
            }
        }
        if (withTests) {
            templates.add(ROOT.resolve("src/test/bundle"));
        }
        bundles.addAll(pack(templates));
        writeConfig(bundles);
    }

    /** Packs the project's bundles; fails when a compiled package belongs to no bundle. */
    static List<String> pack(List<Path> templates) throws IOException {
        Map<Path, Manifest> manifests = new LinkedHashMap<>();
        // Keyed by prefix. When two templates name the same prefix, the later template in the list
        // wins.
        Map<String, Path> prefixes = new TreeMap<>();
        for (Path t : templates) {
            Manifest mf;
            try (InputStream in = Files.newInputStream(t.resolve("META-INF/MANIFEST.MF"))) {
                mf = new Manifest(in);
            }
            manifests.put(t, mf);
            String p = mf.getMainAttributes().getValue("Build-Packages");
            if (p != null) {
                // Prefixes may be separated by commas, whitespace or both, as in "com.a, com.a.b".
                for (String prefix : p.trim().split("[\\s,]+")) {
                    prefixes.put(prefix, t);
                }
            }
        }
        Map<Path, TreeSet<String>> packages = new LinkedHashMap<>();
        Path classes = TARGET.resolve("classes");
        for (String pkg : packagesIn(classes)) {
            String best = null;
            // Longest-prefix match. With the prefixes com.a and com.a.b, package com.a.b.c goes to
            // com.a.b and com.a.c goes to com.a. Package com.ab matches neither, since a prefix
            // must end at a dot or at the end of the package name.
            for (String prefix : prefixes.keySet()) {
                if ((pkg.equals(prefix) || pkg.startsWith(prefix + "."))
                        && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            // Every package in target/classes must land in some bundle, so a new package needs a
            // matching prefix in one of the templates.
            if (best == null) {
                throw new IllegalStateException("package " + pkg + " is in no bundle's Build-Packages");
            }
            packages.computeIfAbsent(prefixes.get(best), k -> new TreeSet<>()).add(pkg);
        }
        List<String> files = new ArrayList<>();
        for (Map.Entry<Path, Manifest> e : manifests.entrySet()) {
            Path template = e.getKey();
            Attributes main = e.getValue().getMainAttributes();
            Path own = main.getValue("Build-Classes") == null ? null : ROOT.resolve(main.getValue("Build-Classes"));
            // A template with Build-Classes takes every package of its own folder. Packages of
            // target/classes that its prefixes matched then go into no jar.
            TreeSet<String> pkgs = own != null ? packagesIn(own)
                    : packages.getOrDefault(template, new TreeSet<>());
            Path from = own != null ? own : classes;
            List<Path> embedded = main.getValue("Build-Embed") == null ? List.of()
                    : list(ROOT.resolve(main.getValue("Build-Embed")), ".jar");
            // Project packages are exported without version attributes. The packages of embedded
            // jars are added to the same header.
            TreeSet<String> exports = new TreeSet<>(pkgs);
            // "." stays first on the class path so the bundle's own classes remain visible next to
            // the lib/ jars. The header is written only when something is embedded.
            List<String> classPath = new ArrayList<>(List.of("."));
            for (Path jar : embedded) {
                exports.addAll(packagesInJar(jar));
                classPath.add("lib/" + jar.getFileName());
            }
            // The build-time headers are removed before this manifest object is written into the
            // jar.
            main.remove(new Attributes.Name("Build-Packages"));
            main.remove(new Attributes.Name("Build-Classes"));
            main.remove(new Attributes.Name("Build-Embed"));
            if (!exports.isEmpty()) {
                main.putValue("Export-Package", String.join(",", exports));
            }
            if (!embedded.isEmpty()) {
                main.putValue("Bundle-ClassPath", String.join(",", classPath));
            }
            String activator = main.getValue("Bundle-Activator");
            // Checks that the activator's class file, such as com/x/Activator.class, exists in the
            // folder the classes come from, so a missing activator stops the assembly.
            if (activator != null && !Files.isRegularFile(from.resolve(activator.replace('.', '/') + ".class"))) {
                throw new IllegalStateException(template + ": activator " + activator + " is not compiled");
            }
            String bsn = main.getValue("Bundle-SymbolicName").split(";")[0].trim();
            String file = bsn + "_" + main.getValue("Bundle-Version") + ".jar";
            // JarOutputStream writes the manifest as the first entry. That is why the template's
            // own MANIFEST.MF is skipped below: writing it a second time would be a duplicate
            // entry.
            try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(PLUGINS.resolve(file)),
                    e.getValue())) {
                for (String pkg : pkgs) {
                    Path dir = from.resolve(pkg.replace('.', '/'));
                    // list returns only direct children, so each package adds only its own files.
                    // Subpackages come in through their own entries in pkgs, and non-class files
                    // in a package folder are packed as well.
                    for (Path f : list(dir, "")) {
                        if (Files.isRegularFile(f)) {
                            add(out, from.relativize(f).toString().replace('\\', '/'), Files.readAllBytes(f));
                        }
                    }
                }
                try (Stream<Path> s = Files.walk(template)) {
                    for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                        String name = template.relativize(f).toString().replace('\\', '/');
                        // Sources under src/ are left out. Everything else, such as plugin.xml and
                        // icons, is copied under its path relative to the template.
                        if (!name.equals("META-INF/MANIFEST.MF") && !name.startsWith("src/")) {
                            add(out, name, Files.readAllBytes(f));
                        }
                    }
                }
                for (Path jar : embedded) {
                    add(out, "lib/" + jar.getFileName(), Files.readAllBytes(jar));
                }
            }
            files.add(file);
        }
        return files;
    }

    /**
     * Strips a version that starts with a digit after the last dash, so batik-css-1.16.jar gives
     * batik-css. A version that itself contains a dash, as in x-1.0-beta.jar, does not match, and
     * the file name is returned unchanged.
     */
    static String artifact(Path jar) {
        return jar.getFileName().toString().replaceFirst("-\\d[^-]*\\.jar$", "");
    }

    /** Gives a plain jar an OSGi manifest that exports its packages (those no bundle exports already). */
    static String wrap(Path jar, TreeSet<String> exported) throws IOException {
        // The lazy first group takes the shortest name that is followed by a dash and a digit, so
        // xml-apis-ext-1.3.04.jar gives xml-apis-ext and 1.3.04. A file with no such version, or
        // with a dash inside the version, throws.
        Matcher m = Pattern.compile("(.*?)-(\\d[^-]*)\\.jar").matcher(jar.getFileName().toString());
        if (!m.matches()) {
            throw new IllegalStateException("cannot read name and version of " + jar);
        }
        // Names not listed in WRAPPED_NAMES have their dashes turned into dots, so commons-io
        // becomes commons.io.
        String bsn = WRAPPED_NAMES.getOrDefault(m.group(1), m.group(1).replace('-', '.'));
        String[] v = (m.group(2) + ".0.0").split("\\.");
        String version = Integer.parseInt(v[0]) + "." + Integer.parseInt(v[1]) + "." + Integer.parseInt(v[2]);
        List<String> exports = new ArrayList<>();
        for (String pkg : packagesInJar(jar)) {
            // A package that a real bundle already exports is not exported again, so only the real
            // bundle offers it.
            if (!exported.contains(pkg)) {
                exports.add(pkg + ";version=\"" + version + "\"");
            }
        }
        Manifest mf = new Manifest();
        Attributes a = mf.getMainAttributes();
        a.putValue("Manifest-Version", "1.0");
        a.putValue("Bundle-ManifestVersion", "2");
        a.putValue("Bundle-SymbolicName", bsn);
        a.putValue("Bundle-Version", version);
        if (!exports.isEmpty()) {
            a.putValue("Export-Package", String.join(",", exports));
        }
        // The generated manifest has no Import-Package, so DynamicImport-Package * is what lets
        // the wrapped classes load classes from any exported package at run time.
        a.putValue("DynamicImport-Package", "*");
        String file = bsn + "_" + version + ".jar";
        try (JarFile in = new JarFile(jar.toFile());
                JarOutputStream out = new JarOutputStream(Files.newOutputStream(PLUGINS.resolve(file)), mf)) {
            for (Enumeration<JarEntry> en = in.entries(); en.hasMoreElements();) {
                JarEntry entry = en.nextElement();
                String name = entry.getName();
                // Skips directory entries, the old manifest and the signature files. The
                // signatures cover the replaced manifest and would no longer verify.
                if (entry.isDirectory() || name.equalsIgnoreCase("META-INF/MANIFEST.MF")
                        || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) {
                    continue;
                }
                try (InputStream is = in.getInputStream(entry)) {
                    add(out, name, is.readAllBytes());
                }
            }
        }
        return file;
    }

    static void writeConfig(List<String> bundles) throws IOException {
        StringBuilder sb = new StringBuilder("osgi.bundles=");
        List<String> entries = new ArrayList<>();
        for (String file : bundles) {
            // Reads the symbolic name back as the text before the first '_', so this relies on
            // symbolic names containing no '_'.
            String bsn = file.substring(0, file.indexOf('_'));
            // The OSGi framework and the launcher are not listed in osgi.bundles; these two run
            // the platform rather than being installed into it.
            if (bsn.equals("org.eclipse.osgi") || bsn.equals("org.eclipse.equinox.launcher")) {
                continue;
            }
            // Bundles named in START get their level and start marker. All other bundles get no
            // suffix and so fall under the default start level.
            entries.add("reference:file:" + file + START.getOrDefault(bsn, ""));
        }
        // Each entry goes on its own line, and the backslash before each newline continues the
        // single property value.
        sb.append(String.join(",\\\n  ", entries)).append('\n');
        sb.append("osgi.bundles.defaultStartLevel=4\n");
        sb.append("eclipse.application=org.eclipse.ui.ide.workbench\n");
        sb.append("osgi.instance.area.default=@user.home/workspace\n");
        Path config = ECLIPSE.resolve("configuration");
        Files.createDirectories(config);
        Files.writeString(config.resolve("config.ini"), sb.toString());
    }

    /**
     * Writes one entry. No directory entries are ever created, and writing a name a second time
     * makes putNextEntry throw.
     */
    static void add(JarOutputStream out, String name, byte[] data) throws IOException {
        out.putNextEntry(new JarEntry(name));
        out.write(data);
        out.closeEntry();
    }

    /**
     * Returns null for a jar without a manifest, which main treats as a plain jar.
     */
    static Manifest manifest(Path jar) throws IOException {
        try (JarFile f = new JarFile(jar.toFile())) {
            return f.getManifest();
        }
    }

    /**
     * Collects the folder of each class file relative to dir, with both kinds of separator turned
     * into dots. A class directly in dir yields the empty package name, and a missing folder
     * yields an empty set.
     */
    static TreeSet<String> packagesIn(Path dir) throws IOException {
        TreeSet<String> pkgs = new TreeSet<>();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> pkgs.add(dir.relativize(p.getParent()).toString()
                                .replace('\\', '.').replace('/', '.')));
            }
        }
        return pkgs;
    }

    static TreeSet<String> packagesInJar(Path jar) throws IOException {
        TreeSet<String> pkgs = new TreeSet<>();
        try (JarFile f = new JarFile(jar.toFile())) {
            for (Enumeration<JarEntry> en = f.entries(); en.hasMoreElements();) {
                String name = en.nextElement().getName();
                int slash = name.lastIndexOf('/');
                // slash > 0 skips classes in the jar's root. Skipping META-INF keeps paths such as
                // META-INF/versions/... from counting as packages.
                if (name.endsWith(".class") && slash > 0 && !name.startsWith("META-INF/")) {
                    pkgs.add(name.substring(0, slash).replace('/', '.'));
                }
            }
        }
        return pkgs;
    }

    /**
     * A suffix of "" matches every entry. Sorting keeps the order of jar contents and config.ini
     * the same from run to run. A missing folder gives an empty list.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    /** Splits a manifest header at the commas that are not inside quotes. */
    static List<String> splitClauses(String header) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        // For the header a;version="[1,2)",b this gives the clauses a;version="[1,2)" and b, with
        // the quotes kept. An empty header gives one empty clause.
        for (char c : header.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        out.add(cur.toString());
        return out;
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse path order puts every child before its parent, since a/b sorts after a,
                // so each folder is already empty when it is deleted.
                for (Path p : s.sorted((x, y) -> y.compareTo(x)).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }
}
