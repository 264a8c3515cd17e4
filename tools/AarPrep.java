// Build step run by Maven's exec plugin (JDK only, source-launch): prepares the Android parts of the build.
//  1. unpacks the AARs (classes into target/classes, test AARs into target/test-classes, res for aapt);
//  2. rewrites the AAR and app resources where Debian's aapt (v1) rejects them, pins every resource type;
//  3. runs aapt once (resources.ap_ for Robolectric, R.txt) and writes R.java for the app and each AAR package.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs and the app's src/main/res into unpacked classes, an aapt-built resources.ap_ and
 * R.java sources, and skips all work while a stamp of the inputs is unchanged. main drives a fixed
 * order: unpack, copy app resources, rewrite the copied XML in place, generate public.xml and
 * ids.xml, run aapt, then cut R classes from aapt's R.txt using each library's own R.txt. The
 * static paths base, target and android are set at the start of main, and the helpers read them
 * from there. Only copies under target/android are edited; src/main/res is only read.
 */
public class AarPrep {
    /**
     * Set by main before anything else runs; writeR reads android to find aapt's R.txt and the
     * per-library copies.
     */
    static Path base, target, android;
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int L_STAR = 0x01010647;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String pkg = args[1];
        target = base.resolve("target");
        android = target.resolve("android");

        // Each list is sorted by path; a missing folder gives an empty list.
        List<Path> aars = list(target.resolve("aars"), ".aar");
        List<Path> testAars = list(target.resolve("test-aars"), ".aar");
        // The key lists each AAR by file name and byte size, each app resource file by path and
        // modified time, and the modified times of the manifest and of this tool.
        StringBuilder key = new StringBuilder();
        for (Path p : aars) key.append(p.getFileName()).append(Files.size(p)).append('\n');
        for (Path p : testAars) key.append(p.getFileName()).append(Files.size(p)).append('\n');
        for (Path p : walk(base.resolve("src/main/res"))) key.append(p).append(Files.getLastModifiedTime(p)).append('\n');
        key.append(Files.getLastModifiedTime(base.resolve("src/main/AndroidManifest.xml")));
        key.append(Files.getLastModifiedTime(base.resolve("tools/AarPrep.java")));
        Path stamp = android.resolve("stamp");
        Path rOut = target.resolve("generated-sources/aapt");
        // Work is skipped only when the key matches and both the R sources and the unpacked
        // androidx classes are still there, so deleting either output forces a rerun.
        if (Files.exists(stamp) && Files.readString(stamp).equals(key.toString()) && Files.exists(rOut)
                && Files.exists(target.resolve("classes/androidx"))) {
            return;
        }
        // target/classes is not cleared, so classes are overwritten in place.
        deleteTree(android);
        deleteTree(rOut);
        Files.createDirectories(android);

        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Map<String, Path> libRes = new LinkedHashMap<>();
        Map<String, String> libPackage = new LinkedHashMap<>();
        // Order is material-* first, then appcompat-*, then appcompat-resources-*, then the rest,
        // with ties broken by path. It decides which AAR's copy of a shared class path ends up in
        // target/classes (the last written wins) and the order of the library -S folders.
        aars.sort(Comparator.comparingInt(AarPrep::priority).thenComparing(Path::toString));
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = android.resolve("res-lib").resolve(name);
            unpack(aar, classes, res, android.resolve("rtxt").resolve(name + ".txt"), libPackage, name);
            // An AAR with no res/ entries leaves no folder, so it gets no -S entry.
            if (Files.exists(res)) libRes.put(name, res);
        }
        // Null targets make unpack take only the classes of test AARs.
        for (Path aar : testAars) unpack(aar, testClasses, null, null, null, null);

        Path appRes = android.resolve("res-app");
        // The copy is needed because rewrite edits files in place; the folder is made even without
        // app resources, so aapt always gets it as an -S folder.
        if (Files.exists(base.resolve("src/main/res"))) copyTree(base.resolve("src/main/res"), appRes);
        Files.createDirectories(appRes);
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(appRes);
        resDirs.addAll(libRes.values());
        rewrite(resDirs);
        Path gen = android.resolve("res-gen");
        writeGenerated(resDirs, appRes, gen);

        // The -S order is app, then generated values, then libraries by priority;
        // --output-text-symbols makes aapt write the R.txt that writeR reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", android.resolve("aapt-java").toString(),
                "-F", android.resolve("resources.ap_").toString(),
                "--output-text-symbols", android.toString(), "-S", appRes.toString(), "-S", gen.toString()));
        for (Path p : libRes.values()) { cmd.add("-S"); cmd.add(p.toString()); }
        Files.createDirectories(android.resolve("aapt-java"));
        Process proc = new ProcessBuilder(cmd).inheritIO().start();
        // A failure throws before the stamp is written, so the next run starts over.
        if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed");

        writeR(pkg, libPackage, rOut);
        // Written last, so a run that stops early is redone in full.
        Files.writeString(stamp, key.toString());
    }

    /**
     * appcompat-resources is tested before appcompat because both names start with appcompat:
     * appcompat-resources-x.aar gives 2, appcompat-x.aar 1, core-x.aar 3.
     */
    static int priority(Path aar) {
        String n = aar.getFileName().toString();
        if (n.startsWith("material-")) return 0;
        if (n.startsWith("appcompat-resources")) return 2;
        if (n.startsWith("appcompat")) return 1;
        return 3;
    }

    // ---- AARs ----
    static void unpack(Path aar, Path classes, Path res, Path rtxt, Map<String, String> libPackage, String name)
            throws IOException {
        // Jars go into classes, res/ files into res, R.txt into rtxt, and the manifest's package
        // into libPackage under the AAR's name; a null target turns that branch off.
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            // Jar manifests are not copied; a later jar overwrites a same-named
                            // file from an earlier one.
                            if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
                            Path out = classes.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (res != null && n.startsWith("res/")) {
                    String rel = n.substring(4);
                    // dir is the qualifier folder, e.g. values-v31 for
                    // res/values-v31/values-v31.xml; a file directly under res/ gives an empty
                    // string.
                    String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
                    if (skippedQualifier(dir)) continue;
                    Path out = res.resolve(rel);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                } else if (rtxt != null && n.equals("R.txt")) {
                    Files.createDirectories(rtxt.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, rtxt, StandardCopyOption.REPLACE_EXISTING); }
                } else if (libPackage != null && n.equals("AndroidManifest.xml")) {
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    // Only the first package attribute counts; without one the AAR is missing from
                    // libPackage, and writeR writes no R class for it.
                    if (pm.find()) libPackage.put(name, pm.group(1));
                }
            }
        }
    }

    /** aapt1 with the API-29 framework cannot build the -v30+ folders (dynamic system colours, lStar). */
    static boolean skippedQualifier(String dir) {
        // Only the first -vN is read: values-v31 and drawable-night-v30 are skipped, values-v21
        // and values-night kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    // ---- rewrites ----
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    /**
     * Group 1 is the attribute name; group 2 is the inline element, either a start tag up to the
     * shortest matching close tag (back-reference to group 3) or a self-closing tag.
     */
    static final Pattern AAPT_ATTR = Pattern.compile(
            "<aapt:attr name=\"([^\"]+)\">\\s*(<([\\w.-]+)[\\s\\S]*?</\\3>|<[\\w.-]+[^<>]*/>)\\s*</aapt:attr>");

    static void rewrite(List<Path> dirs) throws IOException {
        // All macros are gathered before any file changes, so a macro from one folder expands in
        // another; for a name defined twice, the file walked last wins.
        Map<String, String> macros = new HashMap<>();
        List<Path> files = new ArrayList<>();
        for (Path d : dirs) for (Path f : walk(d)) if (f.toString().endsWith(".xml")) files.add(f);
        for (Path f : files) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            if (s.contains("<macro ")) s = MACRO.matcher(s).replaceAll("");
            // Up to five passes, so a macro naming another macro resolves a few levels deep; an
            // unknown name stays as written.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            // A bare id declaration in either spelling becomes an id item; a dimen holding a
            // percentage such as 50% or 10%p becomes a fraction-format dimen item.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([-\\d.]+%p?)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // References to android: attributes lose their format, in either attribute order, and
            // android:lStar references are removed; writeR puts lStar back into the generated
            // arrays.
            if (s.contains("<declare-styleable")) {
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>\\s*", "");
            }
            if (s.contains("<aapt:attr")) s = splitInline(f, s);
            // Unchanged files are left untouched.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /** Moves each {@code <aapt:attr>} inline resource into a file of its own beside the parent. */
    static String splitInline(Path f, String s) throws IOException {
        // For res-lib/x/drawable-v24/avd.xml, resDir is res-lib/x and quals is -v24, so an inline
        // animation is written to animator-v24/avd__inline0.xml.
        String stem = f.getFileName().toString().replace(".xml", "");
        Path resDir = f.getParent().getParent();
        String qual = f.getParent().getFileName().toString();
        String quals = qual.contains("-") ? qual.substring(qual.indexOf('-')) : "";
        int n = 0;
        // The matcher is rebuilt on each pass because s changes; each pass removes one block.
        for (Matcher m; (m = AAPT_ATTR.matcher(s)).find(); ) {
            String attr = m.group(1), body = m.group(2);
            String type = attr.endsWith("animation") ? "animator" : attr.endsWith("interpolator") ? "interpolator" : "drawable";
            String name = stem + "__inline" + (n++);
            // The namespace declarations of the parent's root are not inside the cut-out body, so
            // they are added to its root tag; the aapt one only when the body holds aapt: markup.
            String ns = " xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + (body.contains("aapt:") ? " xmlns:aapt=\"http://schemas.android.com/aapt\"" : "");
            String inner = body.replaceFirst("^<([\\w.-]+)", "<$1" + ns);
            Path out = resDir.resolve(type + quals).resolve(name + ".xml");
            Files.createDirectories(out.getParent());
            Files.writeString(out, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + inner + "\n");
            // the attribute goes on the enclosing element: the last start tag before the match
            String before = s.substring(0, m.start());
            // From the last '<' before the match, closing tags and comments are passed over; the
            // start tag found gets the new attribute just before its '>'. E.g. <target
            // android:name="x" gains android:animation="@animator/avd__inline1", and the block is
            // removed from s.
            int tagStart = before.lastIndexOf('<');
            while (tagStart >= 0 && (before.startsWith("</", tagStart) || before.startsWith("<!--", tagStart))) {
                tagStart = before.lastIndexOf('<', tagStart - 1);
            }
            int tagEnd = before.indexOf('>', tagStart);
            String tag = before.substring(tagStart, tagEnd);
            String newTag = tag + " " + attr + "=\"@" + type + "/" + name + "\"";
            s = before.substring(0, tagStart) + newTag + before.substring(tagEnd) + s.substring(m.end());
        }
        return s;
    }

    // ---- generated values: declared ids and type pins ----
    static final Map<String, Integer> TYPE_IDS = new LinkedHashMap<>();
    static {
        // Fixed type ids 0x02 to 0x13 in this order, e.g. animator 0x02, drawable 0x07, xml 0x13.
        String[] order = {"animator", "attr", "bool", "color", "dimen", "drawable", "font", "id", "integer",
                "interpolator", "layout", "menu", "mipmap", "plurals", "string", "style", "anim", "xml"};
        for (int i = 0; i < order.length; i++) TYPE_IDS.put(order[i], i + 2);
    }

    /**
     * Writes a public.xml that fixes one type id per resource type found and an ids.xml declaring
     * every @+id name seen in any XML file, into gen for aapt.
     */
    static void writeGenerated(List<Path> dirs, Path appRes, Path gen) throws IOException {
        Set<String> ids = new TreeSet<>();
        Map<String, TreeSet<String>> byType = new TreeMap<>();
        Pattern plusId = Pattern.compile("@\\+id/([\\w.]+)");
        Pattern item = Pattern.compile("<(item|string|color|dimen|bool|integer|style|attr|array|string-array|"
                + "integer-array|plurals|fraction|drawable|declare-styleable)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
        for (Path d : dirs) {
            for (Path f : walk(d)) {
                String dir = f.getParent().getFileName().toString();
                // The type is the folder name before its first qualifier: values-night gives
                // values, drawable-v21 drawable.
                String type = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
                String file = f.getFileName().toString();
                String s = file.endsWith(".xml") ? Files.readString(f) : "";
                Matcher pm = plusId.matcher(s);
                while (pm.find()) ids.add(pm.group(1));
                // Outside values, the name is the file name up to its first dot, e.g.
                // abc_btn.9.png gives abc_btn.
                if (!type.equals("values")) {
                    byType.computeIfAbsent(type, k -> new TreeSet<>()).add(file.substring(0, file.indexOf('.')));
                    continue;
                }
                Matcher im = item.matcher(s);
                while (im.find()) {
                    Matcher nm = nameAttr.matcher(im.group(2));
                    // Names starting with android: are references, not new entries; an item counts
                    // only with a type attribute.
                    if (!nm.find() || nm.group(1).startsWith("android:")) continue;
                    String t = im.group(1);
                    if (t.equals("item")) {
                        Matcher tm = typeAttr.matcher(im.group(2));
                        if (!tm.find()) continue;
                        t = tm.group(1);
                    } else if (t.endsWith("-array")) t = "array";
                    else if (t.equals("declare-styleable")) continue;
                    byType.computeIfAbsent(t, k -> new TreeSet<>()).add(nm.group(1));
                }
            }
        }
        byType.computeIfAbsent("id", k -> new TreeSet<>()).addAll(ids);
        // types the app pins itself keep the app's type id
        Map<String, Integer> pinned = new HashMap<>();
        // Only the app's own values folder is searched; a type pinned there, e.g. layout at
        // 0x7f0b0000, keeps 0x0b and gets no generated line.
        for (Path appValues : walk(appRes.resolve("values"))) {
            Matcher m = Pattern.compile("<public\\s+type=\"(\\w+)\"[^>]*id=\"0x7f([0-9a-fA-F]{2})").matcher(Files.readString(appValues));
            while (m.find()) pinned.put(m.group(1), Integer.parseInt(m.group(2), 16));
        }
        Set<Integer> used = new HashSet<>(pinned.values());
        used.addAll(TYPE_IDS.values());
        // Types outside the fixed list take the next free id in alphabetical order: with nothing
        // pinned and only array and fraction outside it, array gets 0x14 and fraction 0x15.
        int next = 0x14;
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, TreeSet<String>> e : byType.entrySet()) {
            String t = e.getKey();
            if (pinned.containsKey(t) || e.getValue().isEmpty()) continue;
            Integer id = TYPE_IDS.get(t);
            if (id == null) { while (used.contains(next)) next++; id = next; used.add(id); }
            // Each line names the type's alphabetically first entry as entry 0000, e.g. drawable
            // at 0x7f070000.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", t, e.getValue().first(), id));
        }
        pub.append("</resources>\n");
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idx.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        idx.append("</resources>\n");
        Files.createDirectories(gen.resolve("values"));
        Files.writeString(gen.resolve("values/public.xml"), pub.toString());
        Files.writeString(gen.resolve("values/ids.xml"), idx.toString());
    }

    // ---- R.java from R.txt ----
    static void writeR(String appPkg, Map<String, String> libPackage, Path out) throws IOException {
        // Library R classes are cut from this merged table, so their values are the ids this build
        // assigned.
        Map<String, Map<String, String>> all = readRtxt(android.resolve("R.txt"));
        Map<String, Set<String>> byPkg = new TreeMap<>();
        for (Map.Entry<String, String> e : libPackage.entrySet()) {
            Path t = android.resolve("rtxt").resolve(e.getKey() + ".txt");
            // Libraries without R.txt or sharing the app package get no class; libraries sharing
            // one package share one name set.
            if (!Files.exists(t) || e.getValue().equals(appPkg)) continue;
            Set<String> names = byPkg.computeIfAbsent(e.getValue(), k -> new TreeSet<>());
            for (String line : Files.readAllLines(t)) {
                String[] p = line.split(" ", 4);
                if (p.length >= 3) names.add(p[1] + " " + p[2]);
            }
        }
        // core carries android:lStar, which the API-29 framework lacks: put it back into its styleables
        for (Set<String> names : byPkg.values()) {
            for (String n : names) {
                // A library's X_android_lStar that aapt did not produce marks styleable X for
                // addLStar.
                if (n.startsWith("styleable ") && n.endsWith("_android_lStar") && !all.get("styleable").containsKey(n.substring(10))) {
                    addLStar(all.get("styleable"), n.substring(10, n.length() - "_android_lStar".length()));
                }
            }
        }
        // The app class gets every entry as final fields; library classes get only their own names
        // as non-final fields, so javac does not inline their values as constants. Library names
        // aapt did not produce are left out.
        writeRClass(appPkg, all, null, out);
        for (Map.Entry<String, Set<String>> e : byPkg.entrySet()) writeRClass(e.getKey(), all, e.getValue(), out);
    }

    /**
     * E.g. { 0x010100d4, 0x7f040001 } becomes { 0x010100d4, L_STAR, 0x7f040001 }: name_foo moves
     * from index 1 to 2 and name_android_lStar is 1. An unknown name changes nothing.
     */
    static void addLStar(Map<String, String> styleable, String name) {
        String arr = styleable.get(name);
        if (arr == null) return;
        List<Integer> old = parseArray(arr);
        List<Integer> now = new ArrayList<>(old);
        now.add(L_STAR);
        Collections.sort(now);
        styleable.put(name, "{ " + now.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " }");
        for (Map.Entry<String, String> e : styleable.entrySet()) {
            String k = e.getKey();
            if (k.startsWith(name + "_") && !e.getValue().startsWith("{")) {
                if (isIndexOf(styleable, k, name)) e.setValue(String.valueOf(now.indexOf(old.get(Integer.parseInt(e.getValue())))));
            }
        }
        styleable.put(name + "_android_lStar", String.valueOf(now.indexOf(L_STAR)));
    }

    /**
     * For name X, the key X_Layout_gravity gives false when X_Layout is itself a styleable array,
     * so X's remapping leaves it alone.
     */
    static boolean isIndexOf(Map<String, String> styleable, String key, String name) {
        // an index entry belongs to the longest styleable name that prefixes it
        for (String other : styleable.keySet()) {
            if (other.length() > name.length() && key.startsWith(other + "_") && styleable.get(other).startsWith("{")) return false;
        }
        return true;
    }

    static List<Integer> parseArray(String a) {
        List<Integer> r = new ArrayList<>();
        // Hex or decimal via Integer.decode; { } gives an empty list.
        for (String s : a.replace("{", "").replace("}", "").split(",")) if (!s.isBlank()) r.add(Integer.decode(s.trim()));
        return r;
    }

    static Map<String, Map<String, String>> readRtxt(Path p) throws IOException {
        Map<String, Map<String, String>> all = new TreeMap<>();
        for (String line : Files.readAllLines(p)) {
            // The limit of 4 keeps a styleable's whole { ... } list in the value.
            String[] s = line.split(" ", 4);
            if (s.length < 4) continue;
            all.computeIfAbsent(s[1], k -> new TreeMap<>()).put(s[2], s[3]);
        }
        return all;
    }

    static void writeRClass(String pkg, Map<String, Map<String, String>> all, Set<String> only, Path out) throws IOException {
        StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : all.entrySet()) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                // With only null (the app class) every entry is written; a type class with no
                // fields is omitted.
                if (only != null && !only.contains(t.getKey() + " " + e.getKey())) continue;
                String v = e.getValue();
                String fin = only == null ? "final " : "";
                if (v.startsWith("{")) body.append("    public static ").append(fin).append("int[] ").append(e.getKey())
                        .append(" = ").append(v).append(";\n");
                else body.append("    public static ").append(fin).append("int ").append(e.getKey()).append(" = ").append(v).append(";\n");
            }
            if (body.length() > 0) sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(body).append("  }\n");
        }
        sb.append("}\n");
        // E.g. androidx.appcompat gives androidx/appcompat/R.java under out.
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    // ---- files ----
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
    }

    /**
     * Sorted so scans and the stamp key come out in a stable order.
     */
    static List<Path> walk(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void copyTree(Path src, Path dst) throws IOException {
        for (Path f : walk(src)) {
            // Existing files in dst are overwritten; files only in dst are kept.
            Path out = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(out.getParent());
            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each folder is empty when
            // deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
