#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
where javac and surefire look, and runs Debian's aapt over the app's res and the AARs' res. It writes
R.java for the app and each library package, one resource apk, and the config Robolectric reads."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("monitor-",)


def unpack():
    stamp = os.path.join(T, "aar", ".done")
    if os.path.exists(stamp):
        return
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        dest = os.path.join(T, "test-classes" if name.startswith(TEST_ONLY) else "classes")
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for m in z.namelist():
                        if not m.startswith("META-INF/") or m.startswith("META-INF/services/"):
                            z.extract(m, dest)
        res = os.path.join(out, "res")
        if os.path.isdir(res):
            fix_res(res)
    open(stamp, "w").close()


def fix_res(res):
    """Edits that aapt v1 needs before it takes the AARs' res."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    for f in files:
        s = open(f, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s):
            macros[name] = value
    for f in files:
        s = open(f, encoding="utf-8").read()
        o = s
        s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        if os.path.basename(os.path.dirname(f)).startswith("layout"):
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(f, "w", encoding="utf-8").write(s)


def extra_apk():
    """framework-res (API 29) lacks android:lStar, which androidx.core reads."""
    d = os.path.join(T, "extra")
    apk = os.path.join(d, "extra.apk")
    if os.path.exists(apk):
        return apk
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(d, "res", "values", "attrs.xml"), "w").write(
        '<resources>\n  <attr name="lStar" format="float"/>\n'
        '  <public type="attr" name="lStar" id="0x0101054c"/>\n</resources>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
                    "-S", os.path.join(d, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def main():
    unpack()
    extra = extra_apk()
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", manifest,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    packages = []
    for d in sorted(glob.glob(os.path.join(T, "aar", "*"))):
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
        man = os.path.join(d, "AndroidManifest.xml")
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m and m.group(1) not in packages and m.group(1) != "com.quaterel.app":
                packages.append(m.group(1))
    apk = os.path.join(T, "quaterel.ap_")
    cmd += ["--extra-packages", ":".join(packages), "-I", FRAMEWORK, "-I", extra, "-F", apk]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, stderr=subprocess.PIPE, text=True)
    noise = re.compile(r"ResourceType W |has no default translation")
    sys.stderr.write("".join(l + "\n" for l in r.stderr.splitlines() if not noise.search(l)))
    if r.returncode:
        sys.exit(r.returncode)
    conf = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n"
                "android_custom_package=com.quaterel.app\n")


main()
