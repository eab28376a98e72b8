#!/usr/bin/env python3
"""Android build steps Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes, keeping the
   META-INF/*.kotlin_module files that Kotlin needs to see top-level functions.
2. Copies each AAR's res/ and patches what Debian's aapt1 (framework API 29) can't read.
3. Runs aapt on the app's and the libraries' resources: R.java for the app package and for each
   library package with resources, and the resource APK that Robolectric loads.
4. Writes Robolectric's com/android/tools/test_config.properties.
Usage: android.py <basedir>
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
classes = os.path.join(target, "classes")
aar_classes = os.path.join(target, "aar-classes")
libres = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
gen_lib = os.path.join(target, "generated-sources", "r-lib")
for d in (libres, gen, gen_lib):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
os.makedirs(classes, exist_ok=True)


def unzip_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for n in z.namelist():
            if n.endswith("/") or (n.startswith("META-INF/") and not n.endswith(".kotlin_module")):
                continue
            z.extract(n, dest)


def qualifier_api(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def patch_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for a in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", body, re.S):
            s = a.group(0)
            name = re.search(r'name="([^"]+)"', s).group(1)
            if name == "android:lStar":
                s, name = '<attr format="float" name="android_lStar"/>', "android_lStar"
            elif name.startswith("android:"):
                s = '<attr name="%s"/>' % name
            if name in seen:
                continue
            seen.add(name)
            out.append(s)
        return m.group(1) + "".join(out) + "</declare-styleable>"

    text = re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    for k, v in macros.items():
        text = text.replace("@macro/" + k, v)
    return text


def copy_res(src, dest, macros):
    for folder in os.listdir(src):
        if qualifier_api(folder) >= 30:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, f)
            os.makedirs(os.path.join(dest, folder), exist_ok=True)
            q = os.path.join(dest, folder, f)
            if f.endswith(".xml"):
                with open(p, encoding="utf-8") as h:
                    t = h.read()
                if folder.startswith("values"):
                    t = patch_values(t, macros)
                else:
                    t = t.replace('"@id/', '"@+id/')
                    for k, v in macros.items():
                        t = t.replace("@macro/" + k, v)
                with open(q, "w", encoding="utf-8") as h:
                    h.write(t)
            else:
                shutil.copyfile(p, q)


# The gallery library (com.yanzhenjie) is built on android.support: rewrite it to AndroidX first.
jetifier = glob.glob(os.path.join(target, "jetifier", "*.jar"))
for aar in aars:
    if os.path.basename(aar).startswith(("album-", "mediascanner-")):
        out = aar[:-4] + ".jetified"
        if subprocess.run(["java", "-cp", ":".join(jetifier), os.path.join(base, "build", "Jetify.java"), aar, out]).returncode:
            sys.exit("jetifier failed on " + aar)
        os.replace(out, aar)

packages, res_dirs, symbols = [], [], {}
for aar in aars:
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "classes.jar" in names:
            for dest in (classes, aar_classes):
                unzip_jar(io.BytesIO(z.read("classes.jar")), dest)
        for n in names:
            if n.startswith("libs/") and n.endswith(".jar"):
                for dest in (classes, aar_classes):
                    unzip_jar(io.BytesIO(z.read(n)), dest)
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in names else ""
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            tmp = os.path.join(target, "aar-raw", name)
            shutil.rmtree(tmp, ignore_errors=True)
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    z.extract(n, tmp)
            macros = {}
            for vf in glob.glob(os.path.join(tmp, "res", "values*", "*.xml")):
                with open(vf, encoding="utf-8") as h:
                    for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", h.read()):
                        macros[m.group(1)] = m.group(2).strip()
            dest = os.path.join(libres, name)
            copy_res(os.path.join(tmp, "res"), dest, macros)
            res_dirs.append(dest)
    m = re.search(r'package="([^"]+)"', manifest)
    if m and rtxt.strip():
        packages.append(m.group(1))
        symbols.setdefault(m.group(1), set()).update(
            (l.split()[1], l.split()[2]) for l in rtxt.splitlines() if len(l.split()) > 2)

app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
apk = os.path.join(target, "app.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-J", gen, "-M", manifest,
       "-S", app_res]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk]
pk = sorted(set(p for p in packages if p != "com.zensaren.tools"))
if pk:
    cmd += ["--extra-packages", ":".join(pk)]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit("aapt failed")


def trim_r(path, keep):
    """Keeps in a library's R.java only the symbols its R.txt lists (as the Android build does)."""
    with open(path, encoding="utf-8") as h:
        text = re.sub(r"/\*.*?\*/", "", h.read(), flags=re.S)
    out = []
    for m in re.finditer(r"public static final class (\w+) \{(.*?)\n    \}", text, re.S):
        kind, fields = m.group(1), []
        for st in m.group(2).split(";"):
            f = re.search(r"public static (?:final )?(int\[\]|int) (\w+)", st)
            if f and (kind, f.group(2)) in keep:
                fields.append(st.strip())
        if fields:
            out.append("    public static final class %s {\n        %s;\n    }" % (kind, ";\n        ".join(fields)))
    pkg = re.search(r"package ([\w.]+);", text).group(1)
    dest = os.path.join(gen_lib, *pkg.split("."))
    os.makedirs(dest, exist_ok=True)
    with open(os.path.join(dest, "R.java"), "w", encoding="utf-8") as h:
        h.write("package %s;\n\npublic final class R {\n%s\n}\n" % (pkg, "\n".join(out)))
    os.remove(path)


for pkg in pk:
    keep = {(t, n) for t, n in symbols[pkg]}
    trim_r(os.path.join(gen, *pkg.split("."), "R.java"), keep)

cfg = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as h:
    h.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=com.zensaren.tools\n" % (manifest, apk, assets))
