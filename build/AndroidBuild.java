/*
 * Drives two separate build steps from the project root given as the first argument. The resource
 * step mirrors sources, hashes its inputs against a stamp, and unpacks library jars. It then
 * stages and rewrites every resource tree so aapt v1 can package it, runs aapt, and exchanges the
 * attr and anim type ids in aapt's outputs before writing and compiling R classes from the
 * rewritten R.txt. The static base and target, set first in main, are the roots every other method
 * resolves against. The native step only compares source and library timestamps and runs gcc.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * The Android part of the Maven build, run as a single-file program by exec-maven-plugin.
 *
 * <p>Default (generate-sources): copies the app's sources that the build compiles to
 * target/generated-sources/app, unpacks the AARs' classes onto the class path, merges the app's and
 * the libraries' resources through aapt into target/resources.ap_, and writes and compiles the R
 * classes. {@code native JAVA_HOME} (process-classes): builds stubs' C engine with gcc.
 * Each part skips its work when its inputs are unchanged.
 */
public class AndroidBuild {
    /**
     * Both are set at the top of main and never changed; every other method resolves its paths
     * against them, so none can run before main has set them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // In native mode args[2] must hold the JDK home, whose include directories supply the JNI
        // headers; this mode returns before any source or resource work.
        if (args.length > 1 && args[1].equals("native")) {
            buildNative(Paths.get(args[2]));
            return;
        }
        // Runs before the stamp check, so edited sources are mirrored even when the resource
        // inputs are unchanged and everything after the check is skipped.
        copySources();
        Path stamp = target.resolve("android-build.stamp");
        String hash = inputsHash();
        // The stamp holds the hex digest of the last successful run and is written only at the end
        // of main, so a run that throws leaves the old stamp and the next run repeats the work.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash)) {
            System.out.println("android resources up to date");
            return;
        }
        List<Path> main = aars("main");
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // Test-only AARs are those in aars/all whose file name has no match among aars/main,
        // compared by name, not path: all holding a.aar and b.aar with main holding a.aar gives
        // tests = [b.aar].
        List<Path> tests = aars("all").stream().filter(p -> !mainNames.contains(p.getFileName().toString())).toList();
        // Main libraries' classes join the main output and test-only ones join test-classes; a
        // class present in several jars ends up as the copy written last.
        for (Path aar : main) unpackClasses(aar, target.resolve("classes"));
        for (Path aar : tests) unpackClasses(aar, target.resolve("test-classes"));
        // Resources and R classes come from the main AARs alone; test-only libraries contribute
        // only classes.
        resources(main);
        Files.writeString(stamp, hash);
    }

    // ---- sources ----

    /**
     * Mirrors src/main/java and stubs/ into the compiled tree, leaving out R$id.java (the generated R.id
     * carries its values).
     */
    static void copySources() throws IOException {
        // Every destination written or kept is recorded in wanted, so the sweep below can tell
        // stale mirror files from current ones.
        Path out = target.resolve("generated-sources/app");
        Set<Path> wanted = new HashSet<>();
        for (String root : List.of("src/main/java", "stubs")) {
            Path src = base.resolve(root);
            if (!Files.exists(src)) continue;
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // Backslashes are turned into '/' so the R$id.java check below matches
                    // whatever separator the file system uses.
                    String rel = src.relativize(f).toString().replace('\\', '/');
                    if (!rel.endsWith(".java") && !rel.endsWith(".kt")) continue;
                    // Both roots land in the same tree: a path present under both ends up with the
                    // stubs copy, since stubs is visited second and its bytes differ.
                    if (rel.equals("com/prisaren/tether/R$id.java")) continue;
                    Path dest = out.resolve(rel);
                    wanted.add(dest);
                    byte[] data = Files.readAllBytes(f);
                    // Writes only when the bytes differ, so unchanged files keep their
                    // modification time.
                    if (!Files.exists(dest) || !Arrays.equals(data, Files.readAllBytes(dest))) {
                        Files.createDirectories(dest.getParent());
                        Files.write(dest, data);
                    }
                }
            }
        }
        // Deletes any mirrored file no longer produced by either root, such as a removed source or
        // a stale R$id.java; emptied directories are left in place.
        if (Files.exists(out)) {
            try (Stream<Path> files = Files.walk(out)) {
                for (Path f : files.filter(Files::isRegularFile).toList())
                    if (!wanted.contains(f)) Files.delete(f);
            }
        }
    }

    static String inputsHash() throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<Path> inputs = new ArrayList<>();
        // Directories are visited in this fixed order and each one's files are sorted, so the same
        // inputs always feed the digest in the same order; missing directories are skipped.
        for (String dir : List.of("target/aars", "target/framework", "src/main/res", "stubs/res"))
            if (Files.exists(base.resolve(dir))) try (Stream<Path> s = Files.walk(base.resolve(dir))) {
                s.filter(Files::isRegularFile).sorted().forEach(inputs::add);
            }
        inputs.add(base.resolve("src/main/AndroidManifest.xml"));
        inputs.add(base.resolve("src/main/java/com/prisaren/tether/R$id.java"));
        // The build program itself is an input, so editing it forces the resource step to run
        // again.
        inputs.add(base.resolve("build/AndroidBuild.java"));
        for (Path p : inputs) {
            // Absent single files, such as a missing manifest, contribute nothing instead of
            // failing.
            if (!Files.exists(p)) continue;
            // The relative path is hashed before the bytes, so renaming or moving a file changes
            // the digest even when its content is the same.
            md.update(base.relativize(p).toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(p));
        }
        // When R.class is gone, for example after the classes directory was cleaned, one extra
        // byte changes the digest, so the stamp no longer matches and R is rebuilt.
        if (!Files.exists(target.resolve("classes/com/prisaren/tether/R.class"))) md.update((byte) 1);
        return HexFormat.of().formatHex(md.digest());
    }

    static List<Path> aars(String dir) throws IOException {
        Path d = target.resolve("aars").resolve(dir);
        // A missing directory means no libraries; Files.list is not recursive, so only AARs
        // directly inside it count, sorted by path.
        if (!Files.exists(d)) return List.of();
        try (Stream<Path> s = Files.list(d)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Takes the library's classes.jar and any jar bundled under libs/; other entries,
                // such as res/ or R.txt, are handled by extractLibrary instead.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                    unzipJar(zip.getInputStream(e), out);
            }
        }
    }

    static void unzipJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Kotlin finds a library's top-level functions through its module file; the rest of META-INF stays out.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                // Files.copy reads the stream only up to the end of the current entry, and the
                // loop then advances to the next one.
                Path dest = out.resolve(e.getName());
                Files.createDirectories(dest.getParent());
                Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- resources ----

    record Library(String pkg, Path res, List<String[]> symbols) {}

    static void resources(List<Path> mainAars) throws Exception {
        Path work = target.resolve("android-res");
        // The whole staging tree is rebuilt on each run, so resources from a removed library or an
        // earlier rewrite cannot leak into aapt's input.
        deleteTree(work);
        Files.createDirectories(work);

        // Library resources, rewritten for aapt v1; the largest symbol table first.
        List<Library> libs = new ArrayList<>();
        for (Path aar : mainAars) {
            // Each library is staged under lib/ in a directory named after its AAR file without
            // the .aar suffix.
            Library lib = extractLibrary(aar, work.resolve("lib").resolve(aar.getFileName().toString().replace(".aar", "")));
            if (lib != null) libs.add(lib);
        }
        Path stubRes = base.resolve("stubs/res");
        if (Files.exists(stubRes)) {
            Path dest = work.resolve("lib/stubs");
            copyRes(stubRes, dest, false);
            // The stubs resources get a library package of their own and a symbol list scanned
            // from their values files, so an R class for that package is written below.
            libs.add(new Library("androidx.databinding.library", dest, valuesSymbols(dest)));
        }
        // Largest symbol table first: this fixes the order of the -S directories after the app's
        // and the order in which macros are collected, where for a duplicate macro name the
        // library with the smaller table overwrites the larger one's.
        libs.sort(Comparator.comparingInt((Library l) -> l.symbols.size()).reversed());
        Map<String, String> macros = new HashMap<>();
        // Macros come only from libraries and are read before rewriteTree, which strips their
        // definitions.
        for (Library l : libs) collectMacros(l.res, macros);

        // The app's resources: navigation graphs become xml, R$id.java's values are pinned.
        Path appRes = work.resolve("app");
        // The app's own resources, or an empty directory when src/main/res is missing.
        copyRes(base.resolve("src/main/res"), appRes, true);
        Set<String> navigation = new TreeSet<>();
        Path nav = appRes.resolve("navigation");
        if (Files.exists(nav)) {
            try (Stream<Path> s = Files.list(nav)) {
                for (Path f : s.toList()) {
                    // Names are kept without .xml for writeR's navigation class:
                    // navigation/main.xml moves to xml/main.xml and R.navigation.main gets
                    // R.xml.main's value.
                    navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
                    Files.createDirectories(appRes.resolve("xml"));
                    Files.move(f, appRes.resolve("xml").resolve(f.getFileName()));
                }
            }
            // The directory is removed once emptied, so aapt does not see a navigation type.
            Files.delete(nav);
        }
        // Runs before swapPublicTypes, which only touches attr and anim publics, so the pinned id
        // entries written here pass through unchanged.
        writePinnedIds(appRes.resolve("values/public_ids.xml"));
        // Public attr and anim ids are written in the code's numbering; staging them in aapt's
        // numbering lets the exchange applied to aapt's output restore them, e.g. public anim
        // 0x7f010003 is staged as 0x7f040003 and comes back as 0x7f010003.
        swapPublicTypes(appRes.resolve("values"));

        // The app directory comes first, then the libraries in sorted order; the same list later
        // supplies the -S arguments.
        List<Path> dirs = new ArrayList<>();
        dirs.add(appRes);
        for (Library l : libs) dirs.add(l.res);
        for (Path d : dirs) rewriteTree(d, macros);

        // The framework's resources as an apk that aapt v1 reads (API 34).
        Path frameworkApk = work.resolve("android-34.apk");
        // A minimal apk holding only the framework jar's manifest and resource table is what is
        // passed to aapt as the -I include.
        try (ZipFile in = new ZipFile(target.resolve("framework/android-all-14.jar").toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(frameworkApk))) {
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
                out.putNextEntry(new ZipEntry(n));
                in.getInputStream(in.getEntry(n)).transferTo(out);
                out.closeEntry();
            }
        }

        Path gen = work.resolve("gen");
        Files.createDirectories(gen);
        // -m with -J writes R.java into package directories under gen, and --output-text-symbols
        // writes R.txt there, which the R classes below are built from.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkApk.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", gen.toString(),
                "-m", "-J", gen.toString()));
        for (Path d : dirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failed aapt run throws before the stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The apk and R.txt get the same exchange, so the ids in the packaged resources and in the
        // generated R classes agree.
        swapTypesInApk(target.resolve("resources.ap_"));
        Path rTxt = gen.resolve("R.txt");
        Files.writeString(rTxt, swapIds(Files.readString(rTxt)));

        // R classes: the app's, and one per library package with that library's symbols at the app's values.
        Map<String, Map<String, String>> values = new TreeMap<>();
        Map<String, String> styleableArrays = new HashMap<>();
        for (String line : Files.readAllLines(gen.resolve("R.txt"))) {
            // At most four fields, so a styleable array's value text, e.g. '{ 0x7f040000,
            // 0x7f040001 }', stays whole in f[3]; lines with fewer fields are skipped.
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            // values maps type to name to the value text exactly as R.txt gives it, after the id
            // exchange.
            values.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[3]);
            if (f[0].equals("int[]")) styleableArrays.put(f[2], f[3]);
        }
        Path rOut = work.resolve("r");
        Map<String, Set<String>> appSymbols = new TreeMap<>();
        // The app's R class declares every symbol in R.txt.
        values.forEach((type, names) -> appSymbols.put(type, names.keySet()));
        writeR(rOut, "com.prisaren.tether", appSymbols, values, styleableArrays, navigation);
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Library l : libs) {
            Map<String, Set<String>> m = byPackage.computeIfAbsent(l.pkg, k -> new TreeMap<>());
            // Each library package declares only the symbols its own table lists, at the app's
            // values; libraries sharing a package are merged into one class.
            for (String[] s : l.symbols) m.computeIfAbsent(s[0], k -> new TreeSet<>()).add(s[1]);
        }
        // A library claiming the app's package would overwrite the app's R.java at the same path,
        // so that entry is dropped.
        byPackage.remove("com.prisaren.tether");
        byPackage.forEach((pkg, syms) -> {
            try {
                // forEach's lambda cannot throw IOException, so the exception is rethrown
                // unchecked.
                writeR(rOut, pkg, syms, values, styleableArrays, Set.of());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Compiles every generated R.java straight into target/classes.
        compileR(rOut, target.resolve("classes"));
    }

    static Library extractLibrary(Path aar, Path dest) throws IOException {
        String pkg = null;
        List<String[]> symbols = new ArrayList<>();
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (n.equals("AndroidManifest.xml")) {
                    // The package attribute is taken from the manifest's text with a regex; the
                    // first match wins.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    for (String line : new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        String[] f = line.trim().split(" ");
                        // An AAR R.txt line reads 'int type name value', so f[1] and f[2] give the
                        // type and name; the value is dropped because the app's values replace it.
                        if (f.length >= 3) symbols.add(new String[]{f[1], f[2]});
                    }
                } else if (n.startsWith("res/") && !e.isDirectory()) {
                    hasRes = true;
                    // The res/ prefix is stripped: res/layout/a.xml lands at dest/layout/a.xml.
                    Path out = dest.resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // A library without a package, or with neither symbols nor resources, is left out
        // entirely.
        if (pkg == null || (symbols.isEmpty() && !hasRes)) return null;
        // A symbols-only library still needs an existing directory, since its path is passed to
        // aapt with -S.
        if (!hasRes) Files.createDirectories(dest);
        return new Library(pkg, dest, symbols);
    }

    static List<String[]> valuesSymbols(Path res) throws IOException {
        List<String[]> out = new ArrayList<>();
        // First alternative: an item tag whose type attribute comes before its name; second: any
        // tag whose first attribute is name. <dimen name="gap"> yields {dimen, gap} and <item
        // type="id" name="x"/> yields {id, x}; an item tag that fails the first alternative is
        // ignored.
        Pattern item = Pattern.compile("<item[^>]*type=\"(\\w+)\"[^>]*name=\"([^\"]+)\"|<(\\w+) name=\"([^\"]+)\"");
        try (Stream<Path> s = Files.walk(res)) {
            // Only files directly inside a values* directory are scanned, qualified ones such as
            // values-v21 included.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")).toList()) {
                Matcher m = item.matcher(Files.readString(f));
                while (m.find()) {
                    if (m.group(1) != null) out.add(new String[]{m.group(1), m.group(2)});
                    else if (!m.group(3).equals("item")) out.add(new String[]{m.group(3), m.group(4)});
                }
            }
        }
        return out;
    }

    static void copyRes(Path from, Path to, boolean app) throws IOException {
        // A missing source still produces the destination directory, so aapt always gets an
        // existing -S path.
        if (!Files.exists(from)) { Files.createDirectories(to); return; }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * DOTALL lets a macro body span lines, and the lazy .*? stops at the first closing tag, so
     * adjacent macros stay separate.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // Macros are defined only in values* files; all other files are skipped.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String text = Files.readString(f);
            Matcher m = MACRO.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /** aapt v1 reads an older syntax than the libraries' aapt2 resources use. */
    static void rewriteTree(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            String text = Files.readString(f);
            String orig = text;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Macro definitions are dropped here because their uses are expanded inline
                // further down.
                text = MACRO.matcher(text).replaceAll("");
                // <id name="x"/> and the empty <id></id> form both become <item type="id"
                // name="x"/>.
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A redeclared framework attribute loses its format, whichever of the two
                // attributes comes first.
                text = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"").matcher(text).replaceAll("$1");
                text = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")").matcher(text).replaceAll("<attr $1");
                // Percent dimensions become fractions: <dimen name="w">50%</dimen> turns into
                // <item type="dimen" name="w" format="fraction">50%</item>.
                text = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([-0-9.]+%)</dimen>").matcher(text)
                        .replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            } else {
                // Every id reference becomes a declaration, then framework ids are put back:
                // @id/android:text goes to @+id/android:text and then to @android:id/text.
                text = text.replace("@id/", "@+id/").replace("@+id/android:", "@android:id/");
            }
            // References to navigation graphs follow their files into res/xml.
            text = text.replace("@navigation/", "@xml/");
            if (!macros.isEmpty() && text.contains("@macro/")) {
                // Each @macro/name is replaced by its collected body; an unknown name keeps its
                // original text, and quoteReplacement stops a $ or \ in a body from being read as
                // a group reference.
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            // Files are rewritten only when something changed.
            if (!text.equals(orig)) Files.writeString(f, text);
        }
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Matches by suffix on the full path, recursively.
            return s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
    }

    /** Declares and pins every id of R$id.java at its value there. */
    static void writePinnedIds(Path out) throws IOException {
        // Only fields with hexadecimal values match; decimal ones are not pinned.
        Pattern field = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+);");
        Matcher m = field.matcher(Files.readString(base.resolve("src/main/java/com/prisaren/tether/R$id.java")));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // public static final int button = 0x7f0a0001; yields an item declaring button and a
        // public entry pinning it at 0x7f0a0001.
        while (m.find()) {
            sb.append("  <item type=\"id\" name=\"").append(m.group(1)).append("\"/>\n");
            sb.append("  <public type=\"id\" name=\"").append(m.group(1)).append("\" id=\"").append(m.group(2)).append("\"/>\n");
        }
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("</resources>\n").toString());
    }

    // ---- aapt v1 wants attr as type 0x01; the code's ids have anim at 0x01 and attr at 0x04 ----

    static final int ATTR_TYPE = 0x04, ANIM_TYPE = 0x01;

    static int swapType(int type) {
        // The exchange is its own inverse: applied twice it returns the original type, which lets
        // the same function serve both before and after aapt.
        return type == ATTR_TYPE ? ANIM_TYPE : type == ANIM_TYPE ? ATTR_TYPE : type;
    }

    static int swapId(int id) {
        // Only app ids, with package byte 0x7f, are exchanged; framework ids such as 0x0101xxxx
        // pass through unchanged.
        if ((id >>> 24) != 0x7f) return id;
        // The mask keeps the package and entry bytes while the type byte is replaced: 0x7f040012
        // becomes 0x7f010012, and 0x7f020005 stays as it is.
        return (id & 0xff00ffff) | (swapType((id >>> 16) & 0xff) << 16);
    }

    /** The public anim and attr ids, staged for aapt with their type bytes exchanged. */
    static void swapPublicTypes(Path values) throws IOException {
        // Matches only when type is the first attribute and comes before id, and the id has
        // exactly eight hex digits.
        Pattern pub = Pattern.compile("(<public\\s+type=\"(?:attr|anim)\"[^>]*id=\")0x([0-9a-fA-F]{8})\"");
        for (Path f : xmlFiles(values)) {
            // Long.parseLong followed by a cast reads every eight-digit value, including those
            // above Integer.MAX_VALUE; each file is written back even when nothing matched.
            Matcher m = pub.matcher(Files.readString(f));
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, m.group(1) + String.format("0x%08x\"", swapId((int) Long.parseLong(m.group(2), 16))));
            m.appendTail(sb);
            Files.writeString(f, sb.toString());
        }
    }

    static String swapIds(String text) {
        // Only app ids whose type byte is 01 or 04 match, written with a lowercase 0x7f:
        // 0x7f01000a becomes 0x7f04000a, while 0x7f02000a is left alone.
        Matcher m = Pattern.compile("0x7f(0[14])([0-9a-fA-F]{4})").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, String.format("0x7f%02x%s", swapType(Integer.parseInt(m.group(1), 16)), m.group(2)));
        m.appendTail(sb);
        return sb.toString();
    }

    /** Exchanges the attr and anim type ids in the apk's resource table and compiled XML files. */
    static void swapTypesInApk(Path apk) throws IOException {
        // The new archive is written beside the old one and moved over it only after every entry
        // is copied.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("resources.arsc")) data = swapTable(data);
                else if (e.getName().endsWith(".xml") && data.length > 8 && u16(bb(data), 0) == 0x0003) swapXml(bb(data), 0);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // A STORED entry needs its size, compressed size and CRC set before putNextEntry;
                // deflated entries get them computed by the stream.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static java.nio.ByteBuffer bb(byte[] data) {
        // Android's binary resource formats are little-endian.
        return java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    }

    static int u16(java.nio.ByteBuffer b, int at) {
        return b.getShort(at) & 0xffff;
    }

    /** A Res_value at the given offset: references and attribute references carry resource ids. */
    static void swapValue(java.nio.ByteBuffer b, int at) {
        // Res_value holds its size (2 bytes), a reserved byte, dataType at +3 and data at +4;
        // types 0x01, 0x02, 0x07 and 0x08 are reference, attribute and their dynamic forms.
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08)
            b.putInt(at + 4, swapId(b.getInt(at + 4)));
    }

    static void swapXml(java.nio.ByteBuffer b, int start) {
        // A chunk's total size sits at +4 and its header size at +2; child chunks are walked from
        // the end of the header to the end of the chunk.
        int end = start + b.getInt(start + 4);
        for (int at = start + u16(b, start + 2); at < end; at += b.getInt(at + 4)) {
            int type = u16(b, at), header = u16(b, at + 2), size = b.getInt(at + 4);
            if (type == 0x0180) {
                // Resource map: a list of attribute ids, one per attribute name in the string
                // pool, each of them exchanged.
                for (int i = at + header; i < at + size; i += 4) b.putInt(i, swapId(b.getInt(i)));
            } else if (type == 0x0102) {
                // Start element: after the node header come namespace and name, then
                // attributeStart at +8, attributeSize at +10 and count at +12; each attribute's
                // typed value sits 12 bytes into it.
                int ext = at + header;
                int attrStart = u16(b, ext + 8), attrSize = u16(b, ext + 10), count = u16(b, ext + 12);
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // CDATA: the typed value follows the 4-byte data string reference.
                swapValue(b, at + header + 4);
            }
        }
    }

    static byte[] swapTable(byte[] data) throws IOException {
        java.nio.ByteBuffer b = bb(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The table header is copied as is; its size field is patched once the new length is
        // known.
        int tableHeader = u16(b, 2);
        out.write(data, 0, tableHeader);
        for (int at = tableHeader; at < data.length; at += b.getInt(at + 4)) {
            int size = b.getInt(at + 4);
            // Package chunks are rebuilt; anything else, such as the global string pool, is copied
            // unchanged.
            if (u16(b, at) == 0x0200) out.write(swapPackage(b, at, size));
            else out.write(data, at, size);
        }
        byte[] result = out.toByteArray();
        bb(result).putInt(4, result.length);
        return result;
    }

    /** Exchanges the two types in one package: their names, ids, the references, and the chunk order. */
    static byte[] swapPackage(java.nio.ByteBuffer b, int start, int size) {
        int header = u16(b, start + 2);
        // The package header holds a chunk header (8 bytes), the id (4) and a 256-byte name, then
        // the offset of the type-name string pool.
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        // Type names are looked up by id - 1: exchange the two string offsets.
        int first = typeStrings + u16(b, typeStrings + 2);
        // Type ids are 1-based: anim sits at index 0 and attr at index 3, so with 4-byte offsets
        // they are found at first and first + 12.
        int a = first + (ANIM_TYPE - 1) * 4, t = first + (ATTR_TYPE - 1) * 4;
        int offsetA = b.getInt(a);
        b.putInt(a, b.getInt(t));
        b.putInt(t, offsetA);
        TreeMap<Integer, ByteArrayOutputStream> byType = new TreeMap<>();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The rebuilt package copies from the same array the buffer wraps, so the in-place edits
        // above and below are included.
        byte[] all = b.array();
        head.write(all, start, header);
        for (int at = start + header; at < start + size; at += b.getInt(at + 4)) {
            int type = u16(b, at), chunkHeader = u16(b, at + 2), chunkSize = b.getInt(at + 4);
            // Type spec (0x0202) and type (0x0201) chunks get their id byte at +8 exchanged; only
            // type chunks hold entries to patch.
            if (type == 0x0201 || type == 0x0202) {
                int id = swapType(b.get(at + 8) & 0xff);
                b.put(at + 8, (byte) id);
                if (type == 0x0201) swapEntries(b, at, chunkHeader);
                // Chunks are grouped by their new id in a TreeMap and keep their original order
                // within an id, so former attr chunks at id 1 now follow types 2 and 3 at id 4.
                byType.computeIfAbsent(id, k -> new ByteArrayOutputStream()).write(all, at, chunkSize);
            } else {
                // String pools and other non-type chunks keep their order in the head, which is
                // written before all type chunks.
                head.write(all, at, chunkSize);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(head.toByteArray());
        for (ByteArrayOutputStream chunks : byType.values()) out.writeBytes(chunks.toByteArray());
        byte[] result = out.toByteArray();
        // The package's size field is patched to the rebuilt length.
        bb(result).putInt(4, result.length);
        return result;
    }

    static void swapEntries(java.nio.ByteBuffer b, int at, int header) {
        int flags = b.get(at + 9) & 0xff;
        // Type chunk layout: id at +8, flags at +9, entry count at +12, entries start at +16, then
        // the offset array right after the header.
        int count = b.getInt(at + 12), entriesStart = at + b.getInt(at + 16);
        for (int i = 0; i < count; i++) {
            int offset;
            if ((flags & 0x01) != 0) throw new IllegalStateException("sparse resource types are not expected from aapt v1");
            offset = b.getInt(at + header + i * 4);
            // -1 marks a missing entry for that index.
            if (offset == -1) continue;
            int entry = entriesStart + offset;
            int entrySize = u16(b, entry), entryFlags = u16(b, entry + 2);
            // Complex (map) entry: parent reference at +8, map count at +12, then 12-byte maps
            // that each hold an attribute id and a Res_value, all of them exchanged.
            if ((entryFlags & 0x0001) != 0) {
                b.putInt(entry + 8, swapId(b.getInt(entry + 8)));
                int maps = b.getInt(entry + 12);
                for (int m = 0, map = entry + entrySize; m < maps; m++, map += 12) {
                    b.putInt(map, swapId(b.getInt(map)));
                    swapValue(b, map + 4);
                }
            } else {
                // Simple entry: one Res_value directly after the entry header.
                swapValue(b, entry + entrySize);
            }
        }
    }

    static void writeR(Path root, String pkg, Map<String, Set<String>> symbols, Map<String, Map<String, String>> values,
                       Map<String, String> arrays, Set<String> navigation) throws IOException {
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> type : symbols.entrySet()) {
            Map<String, String> v = values.getOrDefault(type.getKey(), Map.of());
            sb.append("  public static final class ").append(type.getKey()).append(" {\n");
            for (String name : type.getValue()) {
                String value = v.get(name);
                // Symbols aapt did not assign, e.g. a name listed in a library's table but absent
                // from R.txt, are skipped.
                if (value == null) continue;
                // A styleable name recorded as int[] gets an array field with its value text as
                // the initializer; styleable index entries stay plain ints.
                if (type.getKey().equals("styleable") && arrays.containsKey(name))
                    sb.append("    public static final int[] ").append(name).append(" = ").append(value).append(";\n");
                else
                    sb.append("    public static final int ").append(name).append(" = ").append(value).append(";\n");
            }
            sb.append("  }\n");
        }
        if (!navigation.isEmpty()) {
            Map<String, String> xml = values.getOrDefault("xml", Map.of());
            sb.append("  public static final class navigation {\n");
            // Each graph name gets the value of the xml resource with the same name.
            for (String n : navigation) sb.append("    public static final int ").append(n).append(" = ").append(xml.get(n)).append(";\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The output path follows the package: a.b yields root/a/b/R.java, so a second call for
        // the same package overwrites the first.
        Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    static void compileR(Path sources, Path out) throws IOException {
        List<File> files;
        try (Stream<Path> s = Files.walk(sources)) {
            files = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).toList();
        }
        Files.createDirectories(out);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // --release 17 compiles against the Java 17 API, whatever JDK is running.
            List<String> opts = List.of("-d", out.toString(), "--release", "17", "-nowarn", "-encoding", "UTF-8");
            if (!javac.getTask(null, fm, null, opts, null, fm.getJavaFileObjectsFromFiles(files)).call())
                throw new IllegalStateException("R classes did not compile");
        }
        // After compiling, the R sources move out of the staging tree to
        // generated-sources/r-sources; the old copy is deleted first because Files.move fails on
        // an existing target.
        Path gen = target.resolve("generated-sources/r-sources");
        deleteTree(gen);
        Files.createDirectories(gen.getParent());
        Files.move(sources, gen);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        Files.walkFileTree(p, new SimpleFileVisitor<>() {
            // Files are deleted as they are visited and each directory after its contents, so
            // every directory is empty when removed.
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }

    // ---- native engine stand-in ----

    static void buildNative(Path javaHome) throws Exception {
        List<Path> sources;
        try (Stream<Path> s = Files.walk(base.resolve("stubs"))) {
            // C sources are gathered recursively under stubs/; with none there, nothing is built.
            sources = s.filter(p -> p.toString().endsWith(".c")).sorted().toList();
        }
        if (sources.isEmpty()) return;
        Path lib = target.resolve("native/libgojni.so");
        long newest = 0;
        for (Path c : sources) newest = Math.max(newest, Files.getLastModifiedTime(c).toMillis());
        // The library is rebuilt only when it is missing or older than the newest source.
        if (Files.exists(lib) && Files.getLastModifiedTime(lib).toMillis() >= newest) return;
        Files.createDirectories(lib.getParent());
        List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2", "-Wall",
                "-I" + javaHome.resolve("include"), "-I" + javaHome.resolve("include/linux"), "-o", lib.toString()));
        sources.forEach(c -> cmd.add(c.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A gcc failure throws and fails the build step.
        if (p.waitFor() != 0) throw new IllegalStateException("gcc failed");
    }
}
