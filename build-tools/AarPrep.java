// Run by Maven (exec-maven-plugin, phase generate-sources) as a JDK 17 single-file program:
//   java build-tools/AarPrep.java <basedir> <builddir> <appPackage> <android-all.jar> <extraPackage:...> <applicationId>
// Needs Debian packages aapt + android-framework-res. Does, for the .aar files that
// maven-dependency-plugin copied to <builddir>/aar/{main,all}:
//  1. unzip each AAR to <builddir>/aar/exploded/<name> and make its res/ digestible for
//     aapt v1 (Android 10): <id name=x/> -> <item type="id">, drop format= on android: attrs,
//     de-duplicate attrs inside a declare-styleable, inline aapt2 <macro>s;
//  2. unzip classes.jar (+ libs/*.jar) into target/classes (test-only AARs: target/test-classes);
//  3. find every framework resource the res/ dirs reference that Debian's API-29 framework-res.apk
//     lacks (android:lStar, @android:color/system_neutral1_600 ...), take its real public id from
//     android.R.* in the android-all jar, and compile a tiny extra "android" package (aapt -x,
//     package id 0x01) declaring them; it is passed to aapt as a 2nd -I;
//  4. aapt package: app res + every AAR res -> resources.ap_, app R.java, R.txt (and the same R
//     class in each extra package the app's own code reads its resources through);
//  5. an R.java per library package (its own R.txt names, ids from the app's R.txt);
//  6. the merged manifest as the build would make it (package = applicationId, the app's class names
//     in full) and target/test-classes/com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
  static final String FW = "/usr/share/android-framework-res/framework-res.apk";
  /**
   * Absolute project and build directories, set once at the start of main and used by every later
   * step.
   */
  static Path base, target;

  public static void main(String[] args) throws Exception {
    long t0 = System.currentTimeMillis();
    base = Paths.get(args[0]).toAbsolutePath();
    target = Paths.get(args[1]).toAbsolutePath();
    String appPackage = args[2];
    Path androidAll = Paths.get(args[3]);
    if (!Files.exists(Paths.get(FW)) || !Files.isExecutable(Paths.get("/usr/bin/aapt"))) {
      throw new IllegalStateException("need Debian packages: apt-get install -y aapt android-framework-res");
    }
    Path aarDir = target.resolve("aar");
    Set<String> mainAars = listAars(aarDir.resolve("main"));
    List<String> allAars = new ArrayList<>(mainAars);          // main first: resource priority
    // An AAR present in both folders counts as main, so its classes go to target/classes and it is
    // listed only once.
    for (String n : listAars(aarDir.resolve("all"))) if (!mainAars.contains(n)) allAars.add(n);

    // 1. explode + sanitize
    Map<String, String> macros = new LinkedHashMap<>();
    for (String n : allAars) {
      Path aar = aarDir.resolve(mainAars.contains(n) ? "main" : "all").resolve(n + ".aar");
      Path dir = aarDir.resolve("exploded").resolve(n);
      Path stamp = dir.resolve(".exploded");
      // Re-explodes only when the stamp is missing or older than the .aar, for example after the
      // file was replaced. The stamp is written last, so an unzip that failed midway is redone on
      // the next run.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(dir);
        unzip(aar, dir, e -> true);
        Files.writeString(stamp, "");
      }
    }
    // sanitizing is idempotent and cheap; macros must be collected across all AARs first
    for (String n : allAars) collectAndDropMacros(aarDir.resolve("exploded").resolve(n).resolve("res"), macros);
    // sanitize throws on any @macro/ name that none of the collected AAR macros defines.
    for (String n : allAars) sanitize(aarDir.resolve("exploded").resolve(n).resolve("res"), macros);

    // 2. classes
    Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
    Path stamps = aarDir.resolve("class-stamps");
    Files.createDirectories(stamps);
    for (String n : allAars) {
      Path st = stamps.resolve(n);
      Path out = mainAars.contains(n) ? classes : testClasses;
      // Copying happens once per AAR name. It is redone only when that AAR's stamp or the whole
      // output directory is missing, for example after a clean.
      if (Files.exists(st) && Files.exists(out)) continue;
      Path dir = aarDir.resolve("exploded").resolve(n);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path j : jars)
        unzip(j, out, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
      Files.writeString(st, "");
    }

    // 3. android extension package (framework resources newer than API 29)
    Path robo = target.resolve("robolectric");
    Files.createDirectories(robo);
    List<Path> resDirs = new ArrayList<>();
    // The app's res comes first, then the AAR res dirs in allAars order. They are passed to aapt
    // as -S flags in this order, which keeps the main-first priority.
    resDirs.add(base.resolve("src/main/res"));
    for (String n : allAars) {
      Path r = aarDir.resolve("exploded").resolve(n).resolve("res");
      if (Files.isDirectory(r)) resDirs.add(r);
    }
    Path ext = buildAndroidExt(resDirs, androidAll, robo);

    // 4. aapt package
    Path gen = target.resolve("generated-sources/r");
    // Wiped on every run, so R classes of libraries that are no longer present do not stay in the
    // generated sources.
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", FW, "-I", ext.toString(),
        "-J", gen.toString(), "--output-text-symbols", robo.toString(),
        "-F", robo.resolve("resources.ap_").toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Map<String, Path> libPackages = new LinkedHashMap<>();   // package -> R.txt
    for (String n : allAars) {
      Path dir = aarDir.resolve("exploded").resolve(n);
      Path rtxt = dir.resolve("R.txt");
      // An empty or absent R.txt gets no library R class. The app's own package is skipped because
      // aapt already writes that R.
      if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        // When two AARs share a package, the first in allAars order supplies the R.txt: main
        // before test-only, then alphabetical.
        if (pkg != null && !pkg.equals(appPackage)) libPackages.putIfAbsent(pkg, rtxt);
      }
    }
    // args[4] is a colon-separated package list. aapt writes the same R class into each of those
    // packages as well.
    if (args.length > 4) { cmd.add("--extra-packages"); cmd.add(args[4]); }
    // With an applicationId, the manifest package is renamed in the packaged resources, while
    // --custom-package keeps R.java in appPackage.
    if (args.length > 5) { cmd.addAll(List.of("--rename-manifest-package", args[5], "--custom-package", appPackage)); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
    for (String n : allAars) {   // the AARs' assets too (android-device-names' database, threetenabp's time zones)
      Path assets = aarDir.resolve("exploded").resolve(n).resolve("assets");
      if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    }
    // Not quiet, so aapt's output is printed apart from the filtered noise. A nonzero exit aborts
    // the build.
    run(cmd, false);

    // 5. library R classes
    Map<String, String> appSymbols = new HashMap<>();     // "type name" -> full R.txt line
    // R.txt lines look like int drawable icon 0x7f020000 or int[] styleable Foo { 0x7f010001,
    // 0x7f010002 }. The split limit of 4 keeps the whole value part, braces and commas included,
    // in p[3].
    for (String l : Files.readAllLines(robo.resolve("R.txt"))) {
      String[] p = l.split(" ", 4);
      // The key is "type name", for example "drawable icon". The full line is kept so writeR can
      // reuse its declared Java type and value.
      if (p.length == 4) appSymbols.put(p[1] + " " + p[2], l);
    }
    for (Map.Entry<String, Path> e : libPackages.entrySet()) writeR(e.getKey(), e.getValue(), appSymbols, gen);

    // 6. Robolectric build-system API
    String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"))
        .replace("android:name=\".", "android:name=\"" + appPackage + ".");
    // Runs after the class names were expanded, so they keep pointing at appPackage. Only an exact
    // package="appPackage" attribute is replaced.
    if (args.length > 5) manifest = manifest.replace("package=\"" + appPackage + "\"", "package=\"" + args[5] + "\"");
    Path merged = robo.resolve("AndroidManifest.xml");
    Files.writeString(merged, manifest);
    Path tc = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Files.writeString(tc,
        "android_merged_manifest=" + merged + "\n" +
        "android_resource_apk=" + robo.resolve("resources.ap_") + "\n" +
        "android_custom_package=" + appPackage + "\n");
    System.out.printf("[aar-prep] %d AARs, %d library R classes, %d ms%n", allAars.size(), libPackages.size(),
        System.currentTimeMillis() - t0);
  }

  static Set<String> listAars(Path d) throws IOException {
    // A missing folder yields an empty set. Names are stripped of .aar and sorted, which fixes the
    // processing order from run to run.
    if (!Files.isDirectory(d)) return new LinkedHashSet<>();
    try (Stream<Path> s = Files.list(d)) {
      return s.map(p -> p.getFileName().toString()).filter(f -> f.endsWith(".aar"))
          .map(f -> f.substring(0, f.length() - 4)).sorted().collect(Collectors.toCollection(LinkedHashSet::new));
    }
  }

  /**
   * Non-greedy with DOTALL, so a macro body may span lines and ends at the first closing </macro>.
   */
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  /**
   * Matches both the self-closing form and an empty <id name="x"></id> pair.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * Captures values such as 30%, -12.5% or 50%p, with whitespace allowed around them.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  /**
   * Captures the attr name and either a self-closing tag or a body up to the first </attr>, for
   * example an enum attr with its <enum> children.
   */
  static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\b[^>]*name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

  static List<Path> valuesFiles(Path res) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res, 2)) {
      return s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values"))
          .collect(Collectors.toList());
    }
  }

  static void collectAndDropMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : valuesFiles(res)) {
      String s = Files.readString(f, StandardCharsets.UTF_8);
      if (!s.contains("<macro")) continue;
      Matcher m = MACRO.matcher(s);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      // Strips every macro definition from the file. A later AAR defining the same name overwrites
      // the earlier body in the map. On a rerun, unchanged exploded files no longer hold macros or
      // @macro/ uses, so an empty map is enough for them.
      Files.writeString(f, MACRO.matcher(s).replaceAll(""), StandardCharsets.UTF_8);
    }
  }

  static void sanitize(Path res, Map<String, String> macros) throws IOException {
    if (!Files.isDirectory(res)) return;
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res, 2)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    for (Path f : xmls) {
      String s = Files.readString(f, StandardCharsets.UTF_8), o = s;
      // Applies to every XML file, not only values. A name with no collected macro aborts with the
      // file named.
      if (s.contains("@macro/")) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + f);
          // quoteReplacement keeps any $ or \ in a macro body literal.
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      if (!f.getParent().getFileName().toString().startsWith("values")) {
        // For example, android:layout_below="@id/title" becomes "@+id/title", which declares the
        // id where it is used.
        s = s.replace("\"@id/", "\"@+id/");   // aapt v1 cannot resolve forward @id references
      } else {
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // aapt2 accepts <dimen>30%</dimen> (a fraction); aapt v1 only via an explicit format
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // Only attr tags that name a framework attribute (name="android:...") lose their format.
        // All other attr tags stay unchanged.
        s = ATTR_TAG.matcher(s).replaceAll(r -> Matcher.quoteReplacement(r.group().contains("name=\"android:")
            ? r.group().replaceAll("\\s+format=\"[^\"]*\"", "") : r.group()));
        // In each declare-styleable, the first <attr> of a name is kept and later ones with that
        // name are removed along with their bodies. seen starts empty for each styleable, so the
        // same attr in two styleables survives in both.
        Matcher m = STYLEABLE.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          Set<String> seen = new HashSet<>();
          Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
          StringBuilder body = new StringBuilder();
          while (a.find()) a.appendReplacement(body, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
          a.appendTail(body);
          m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
        }
        m.appendTail(sb);
        s = sb.toString();
      }
      // Only changed files are written, so rerunning on already sanitized files leaves their
      // modification times alone.
      if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
    }
  }

  static final Pattern FW_REF = Pattern.compile(
      "@android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:(?:attr/)?([A-Za-z0-9_.]+)|name=\"android:([A-Za-z0-9_.]+)\"|\\sandroid:([A-Za-z0-9_]+)\\s*=");

  static Path buildAndroidExt(List<Path> resDirs, Path androidAll, Path robo) throws Exception {
    Set<String> fw = new HashSet<>();   // "type/name" present in API-29 framework-res
    // Reads aapt's resource dump line by line. Each spec resource line names one type/name that
    // the installed framework already has.
    Process p = new ProcessBuilder("aapt", "dump", "resources", FW).redirectErrorStream(true).start();
    Matcher sm = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([^:]+):").matcher("");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) if (sm.reset(l).find()) fw.add(sm.group(1) + "/" + sm.group(2));
    }
    p.waitFor();
    // A TreeSet keeps the wanted references sorted and unique, so the generated public.xml is the
    // same for the same input.
    Set<String> wanted = new TreeSet<>();
    for (Path res : resDirs) {
      List<Path> xmls;
      // These are the res dirs after macro inlining and sanitizing, so references inside inlined
      // macro bodies are found too.
      try (Stream<Path> s = Files.walk(res, 2)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
      for (Path f : xmls) {
        Matcher m = FW_REF.matcher(Files.readString(f, StandardCharsets.UTF_8));
        while (m.find()) {
          String ref = m.group(1) != null ? m.group(1) + "/" + m.group(2)
              : "attr/" + (m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5));
          if (!fw.contains(ref)) wanted.add(ref);
        }
      }
    }
    StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    // A class loader with a null parent that reads only android-all, so android.R comes from that
    // jar and not from this JVM's classpath.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
      for (String ref : wanted) {
        String type = ref.substring(0, ref.indexOf('/')), name = ref.substring(ref.indexOf('/') + 1);
        int id;
        try {
          // R field names use underscores where resource names have dots: a style named
          // Theme.Material.Light is read from field Theme_Material_Light.
          id = Class.forName("android.R$" + type, true, cl).getField(name.replace('.', '_')).getInt(null);
        } catch (ReflectiveOperationException e) {
          // A reference found neither in the API-29 dump nor as a public field is skipped and gets
          // no entry in public.xml.
          System.out.println("[aar-prep] WARNING: @android:" + ref + " is neither in framework-res (API 29) nor public in android-all");
          continue;
        }
        // Each resource gets a placeholder value of its type, because only its id has to match the
        // framework. Attrs accept every format, so any use of them type-checks.
        switch (type) {
          case "attr": values.append("  <attr name=\"").append(name).append("\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>\n"); break;
          case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
          case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
          case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
          case "string": values.append("  <string name=\"").append(name).append("\">x</string>\n"); break;
          case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
          case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
          default: values.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\">#00000000</item>\n");
        }
        // %08x zero-pads the id, so 0x1010000 prints as 0x01010000.
        values.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
      }
    }
    values.append("</resources>\n");
    Path src = robo.resolve("android-ext");
    deleteTree(src);
    Files.createDirectories(src.resolve("res/values"));
    Files.writeString(src.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Files.writeString(src.resolve("res/values/public.xml"), values.toString());
    Path ext = robo.resolve("android-ext.apk");
    // Quiet: aapt's output is printed only if it fails.
    run(List.of("aapt", "package", "-f", "-x", "-M", src.resolve("AndroidManifest.xml").toString(),
        "-S", src.resolve("res").toString(), "-F", ext.toString()), true);
    System.out.println("[aar-prep] android-ext: " + wanted.size() + " framework resources newer than API 29, e.g. "
        + wanted.stream().limit(4).collect(Collectors.joining(", ")) + " (list: " + src.resolve("res/values/public.xml") + ")");
    return ext;
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Finds the package attribute inside the <manifest> start tag even when the tag spans lines.
    // Returns null when there is none.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static void writeR(String pkg, Path libRtxt, Map<String, String> app, Path gen) throws IOException {
    // A TreeMap sorts the nested classes by type name, so the generated file is the same for the
    // same input.
    Map<String, List<String>> byType = new TreeMap<>();
    int missing = 0;
    for (String l : Files.readAllLines(libRtxt)) {
      String[] p = l.split(" ", 4);
      if (p.length < 4) continue;
      // The library's own value is ignored. Its type and name only select the app's line, so the
      // ids agree with the packaged resources.ap_.
      String full = app.get(p[1] + " " + p[2]);
      if (full == null) { missing++; continue; }
      String[] q = full.split(" ", 4);
      // int[] values keep their braces, so the line int[] styleable Foo { 0x7f010001, 0x7f010002 }
      // becomes public static final int[] Foo = { 0x7f010001, 0x7f010002 };, which is valid Java.
      String decl = q[0].equals("int[]")
          ? "public static final int[] " + q[2] + " = " + q[3] + ";"
          : "public static final int " + q[2] + " = " + q[3] + ";";
      byType.computeIfAbsent(q[1], k -> new ArrayList<>()).add(decl);
    }
    // normal for libraries whose R.txt is transitive (material, constraintlayout): it lists symbols of
    // the older dependency versions they were built against which the versions used here dropped
    if (missing > 0) System.out.println("[aar-prep] note: " + pkg + ": " + missing + " R.txt symbols not in the app's table, skipped");
    StringBuilder sb = new StringBuilder("/* generated by build-tools/AarPrep.java */\npackage " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n");
      for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
  }

  static void run(List<String> cmd, boolean quiet) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so a chatty process cannot stall on a full pipe.
    List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
    int rc = p.waitFor();
    for (String l : lines) {
      if (l.contains("ResourceType W") || l.contains("Package not found for resource #0101") || l.isBlank())
        continue;   // harmless noise caused by the -I extension package
      // A failing run prints every unfiltered line, even when quiet.
      if (rc != 0 || !quiet) System.out.println("[aapt] " + l);
    }
    if (rc != 0) throw new IllegalStateException("aapt failed (rc=" + rc + "): " + String.join(" ", cmd));
  }

  interface EntryFilter { boolean accept(String name); }

  static void unzip(Path zip, Path out, EntryFilter filter) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !filter.accept(e.getName())) continue;
        // An entry whose normalized path leaves out, such as ../x, aborts the whole unzip.
        Path t = out.resolve(e.getName()).normalize();
        if (!t.startsWith(out)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(t.getParent());
        // Copies only the current entry's bytes and replaces any existing file.
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) {
      // Reverse order visits children before their parent, so each directory is already empty when
      // it is deleted.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
