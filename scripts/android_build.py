#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to <build directory>/aar: its classes.jar and
   libs/*.jar go into classes/ (test AARs, androidx.test.*, into test-classes/), its res/ is kept.
2. Mends the three things in the libraries' resources that Debian's aapt v1 can't read.
3. Runs aapt: R for com.dravivik and each library package, and the resource APK.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Gives Robolectric (robolectric-deps.properties) a copy of android-all without its few old org.apache.http
   classes, which it would load before httpclient's (IncompatibleClassChangeError on an https request).
Usage: android_build.py <framework-res.apk> <build directory> <android-all jar>
"""
import io, os, re, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")


def extract_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith("META-INF/") or entry.filename == "module-info.class":
                continue
            jar.extract(entry, dest)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(AARS, name)
    dest = os.path.join(TARGET, "test-classes" if name.startswith("androidx.test") else "classes")
    stamp = out + ".done"
    if not os.path.exists(stamp) or not os.path.exists(os.path.join(dest)):
        with zipfile.ZipFile(aar) as z:
            for entry in z.infolist():
                n = entry.filename
                if n.startswith("res/") or n == "AndroidManifest.xml":
                    z.extract(entry, out)
                elif n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    extract_jar(z.read(n), dest)
        mend_resources(os.path.join(out, "res"))
        open(stamp, "w").close()
    return out


def mend_resources(res):
    """aapt v1 can't read: <id name=.../> in values, a repeated or android:* attr with a format inside
    declare-styleable, and an @+id/ used in a library XML that no values file declares."""
    if not os.path.isdir(res):
        return
    plus_ids, declared = set(), set()
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            if not f.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r"<id name=", '<item type="id" name=', new)
                new = re.sub(r"<declare-styleable\b.*?</declare-styleable>", fix_styleable, new, flags=re.S)
                declared.update(re.findall(r'<item type="id" name="([^"]+)"', new))
            else:
                plus_ids.update(re.findall(r"@\+id/([A-Za-z0-9_]+)", new))
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    missing = sorted(plus_ids - declared)
    if missing:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in missing) + "</resources>\n")


def fix_styleable(match):
    seen = set()

    def attr(m):
        tag = m.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag

    return re.sub(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", attr, match.group(0), flags=re.S)


def sdk_jar(android_all):
    jar = os.path.join(TARGET, "robolectric", os.path.basename(android_all))
    if not os.path.exists(jar) or os.path.getmtime(jar) < os.path.getmtime(android_all):
        os.makedirs(os.path.dirname(jar), exist_ok=True)
        with zipfile.ZipFile(android_all) as src, zipfile.ZipFile(jar + ".tmp", "w") as out:
            for entry in src.infolist():
                if not entry.filename.startswith("org/apache/http/"):
                    out.writestr(entry, src.read(entry), compresslevel=1)
        os.replace(jar + ".tmp", jar)
    return jar


def main():
    global TARGET, AARS
    framework, TARGET, android_all = sys.argv[1], sys.argv[2], sys.argv[3]
    AARS = os.path.join(TARGET, "aar")
    libs = [unpack(os.path.join(AARS, f)) for f in sorted(os.listdir(AARS)) if f.endswith(".aar")]
    res_dirs, packages = [RES], []
    for lib in libs:
        if os.path.basename(lib).startswith("androidx.test"):
            continue
        manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
            if pkg not in packages:
                packages.append(pkg)
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            res_dirs.append(os.path.join(lib, "res"))
    gen = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", framework, "-J", gen, "--extra-packages", ":".join(packages),
           "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "resources.ap_")]
    for r in res_dirs:
        cmd += ["-S", r]
    subprocess.run(cmd, check=True)
    props = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=com.dravivik\n")
    version = re.search(r"android-all-(.+)\.jar$", android_all).group(1)
    with open(os.path.join(TARGET, "test-classes", "robolectric-deps.properties"), "w") as f:
        f.write("org.robolectric\\:android-all\\:%s=%s\n" % (version, sdk_jar(android_all)))


if __name__ == "__main__":
    main()
